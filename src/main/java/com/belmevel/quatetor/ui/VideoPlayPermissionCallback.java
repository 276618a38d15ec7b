/*
 * Handles MivoViaPlayActivity's permission request result by asking PermissionUtils for the
 * current state rather than reading the result map. States 1 and 2 call saveVideo, state 3 calls
 * SpConfig.markStorePermissionDenied, and any other state does nothing.
 */
package com.belmevel.quatetor.ui;

import androidx.activity.result.ActivityResultCallback;

import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.SpConfig;

import java.util.Map;

public final class VideoPlayPermissionCallback implements ActivityResultCallback {
    public final MivoViaPlayActivity activity;

    public VideoPlayPermissionCallback(MivoViaPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        Map<?, ?> perms = (Map<?, ?>) result;
        switch (PermissionUtils.getPermissionState(this.activity)) {
            case 1:
            case 2:
                this.activity.saveVideo();
                break;
            case 3:
                SpConfig.markStorePermissionDenied();
                break;
        }
    }
}
