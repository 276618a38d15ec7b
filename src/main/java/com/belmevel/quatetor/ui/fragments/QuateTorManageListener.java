/*
 * Ties a QuateTorManageFragment to the MixVideoTaskManager.MixTaskHandle interface through the
 * final owner field.
 */
package com.belmevel.quatetor.ui.fragments;

import com.belmevel.quatetor.manage.MixVideoTaskManager;

public final class QuateTorManageListener implements MixVideoTaskManager.MixTaskHandle {
    public final QuateTorManageFragment owner;

    public QuateTorManageListener(QuateTorManageFragment owner) {
        this.owner = owner;
    }
}
