/*
 * Turns a yes from a DialogHelper protocol dialog into a runtime permission request on the
 * activity. A no does nothing.
 */
package com.belmevel.baselib.manager;

import android.app.Activity;

import com.belmevel.baselib.utils.DialogHelper;

/**
 * 权限请求回调
 */
public final class PermissionRequestCallback implements DialogHelper.ProtocolCallback {
    public final Activity activity;
    public final String[] permissions;
    public final int requestCode;

    public PermissionRequestCallback(Activity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
        // Fixed at 13. The activity's onRequestPermissionsResult receives this code.
        this.requestCode = 13;
    }

    @Override
    public final void onResult(boolean result) {
        if (result) {
            this.activity.requestPermissions(this.permissions, this.requestCode);
        }
    }
}
