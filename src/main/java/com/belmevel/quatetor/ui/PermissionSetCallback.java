/*
 * Holds the permission settings activity for the reminder popup's listener interface and declares
 * no method bodies of its own.
 */
package com.belmevel.quatetor.ui;

import com.belmevel.baselib.pop.PermissionSetReminder;

public final class PermissionSetCallback implements PermissionSetReminder.Listener {
    public final PermissionSetActivity activity;

    public PermissionSetCallback(PermissionSetActivity activity) {
        this.activity = activity;
    }

}
