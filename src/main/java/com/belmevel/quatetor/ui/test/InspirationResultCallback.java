/*
 * Ignores the per-permission result map and instead rereads the overall permission state from
 * PermissionUtils once the request returns, recording a storage-permission denial in SpConfig.
 */
package com.belmevel.quatetor.ui.test;

import androidx.activity.result.ActivityResultCallback;

import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.SpConfig;

import java.util.Map;

public final class InspirationResultCallback implements ActivityResultCallback<Map<String, Boolean>> {
    public final InspirationTestActivity activity;

    public InspirationResultCallback(InspirationTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Map<String, Boolean> result) {
        int state = PermissionUtils.getPermissionState(activity);
        // Only state 3 marks the denial; states 1, 2 and any other value leave the flag untouched.
        if (state != 1 && state != 2 && state == 3) {
            SpConfig.markStorePermissionDenied();
        }
    }
}
