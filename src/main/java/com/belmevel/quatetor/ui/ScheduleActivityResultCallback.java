/*
 * Handles AiMixVideoScheduleActivity's permission request result by asking PermissionUtils for the
 * current state rather than reading the result map. States 1 and 2 call downloadVideo, state 3
 * calls SpConfig.markStorePermissionDenied, and any other state does nothing.
 */
package com.belmevel.quatetor.ui;

import androidx.activity.result.ActivityResultCallback;

import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.SpConfig;

import java.util.Map;

/**
 * AiMixVideoScheduleActivity 请求权限后的回调，授权后触发下载视频。
 */
public final class ScheduleActivityResultCallback implements ActivityResultCallback {
    public final AiMixVideoScheduleActivity activity;
    public ScheduleActivityResultCallback(AiMixVideoScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        Map<?, ?> perms = (Map<?, ?>) result;

        switch (PermissionUtils.getPermissionState(activity)) {
            case 1:
            case 2:
                activity.downloadVideo();
                break;
            case 3:
                SpConfig.markStorePermissionDenied();
                break;

        }
    }
}
