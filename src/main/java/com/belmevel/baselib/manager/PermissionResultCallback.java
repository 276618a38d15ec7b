/*
 * Turns a yes from a DialogHelper protocol dialog into a launch of the given
 * ActivityResultLauncher with the stored permissions. The grant results go to the launcher's own
 * callback.
 */
package com.belmevel.baselib.manager;

import android.app.Activity;

import androidx.activity.result.ActivityResultLauncher;

import com.belmevel.baselib.utils.DialogHelper;

import app.core.AppContext;

/**
 * 权限请求回调（针对ActivityResultLauncher）
 */
public final class PermissionResultCallback implements DialogHelper.ProtocolCallback {
    public final ActivityResultLauncher<String[]> launcher;
    public final String[] permissions;
    public final boolean finishOnDeny;

    public PermissionResultCallback(ActivityResultLauncher<String[]> result, String[] permissions) {
        this.launcher = result;
        this.permissions = permissions;
        // This is the only constructor, so finishOnDeny is false and a no leaves the current
        // activity open.
        this.finishOnDeny = false;
    }

    @Override
    public final void onResult(boolean result) {
        if (result) {
            this.launcher.launch(this.permissions);
        } else if (this.finishOnDeny) {
            Activity activity = AppContext.getCurrentActivity();
            activity.finish();
        }
    }
}
