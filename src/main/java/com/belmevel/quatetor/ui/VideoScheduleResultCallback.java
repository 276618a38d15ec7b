/*
 * Handles a permission request result on the schedule screen. It ignores the returned map and
 * reads the permission state again. States 1 and 2 load the task video, state 3 records the
 * denial, and any other state does nothing.
 */
package com.belmevel.quatetor.ui;

import androidx.activity.result.ActivityResultCallback;

import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.SpConfig;

import java.util.Map;

public final class VideoScheduleResultCallback implements ActivityResultCallback<Map<String, Boolean>> {
    public final MivoViaScheduleActivity activity;

    public VideoScheduleResultCallback(MivoViaScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Map<String, Boolean> result) {
        final int state = PermissionUtils.getPermissionState(activity);
        if (state == 1 || state == 2) {
            activity.loadTaskVideo();
        } else if (state == 3) {
            SpConfig.markStorePermissionDenied();
        }
    }
}
