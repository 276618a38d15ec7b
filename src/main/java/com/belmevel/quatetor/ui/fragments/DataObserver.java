/*
 * Forwards each emitted value to QuateTorManageFragment.handleEditCommand after casting it to
 * EditAction, so a value of any other type throws ClassCastException before the fragment is
 * reached.
 */
package com.belmevel.quatetor.ui.fragments;

import androidx.lifecycle.Observer;

import app.lorrotor.EditAction;

public final class DataObserver implements Observer {

    public final QuateTorManageFragment fragment;

    public DataObserver(QuateTorManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object param1Object) {
        EditAction action =
                (EditAction) param1Object;
        QuateTorManageFragment quateTorManageFragment = this.fragment;
        int defaultFlag = QuateTorManageFragment.DEFAULT_FLAG;
        quateTorManageFragment.handleEditCommand(action);
    }
}
