package com.belmevel.quatetor.ui.fragments;

import java.util.Map;

import androidx.activity.result.ActivityResultCallback;

import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.SpConfig;

public final class PermissionResultCallback implements ActivityResultCallback {

    public final VideoHistoryFragment fragment;

    public PermissionResultCallback(VideoHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object param1Object) {
        // The result map is not consulted, and the state is read again from PermissionUtils.
        Map results =
                (Map) param1Object;
        int result = PermissionUtils.getPermissionState(fragment.context);
        // States 1 and 2 save the selected video, and state 3 records the denial. Any other state
        // does nothing.
        if (result == 1 || result == 2) {
            VideoHistoryFragment fragment = this.fragment;
            fragment.saveVideoToPhone(fragment.selectedVideo);
        } else if (result == 3) {
            SpConfig.markStorePermissionDenied();
        }
    }
}
