/*
 * Handles the outcome of a permission request for CalnoVikMakeActivity and, when allowed, opens
 * the picture chooser.
 */
package com.privatro.libaipicsing;

import android.content.Intent;

import androidx.activity.result.ActivityResultCallback;

import com.belmevel.baselib.ui.SelectPictureActivity;
import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.SpConfig;

import java.util.Map;

import app.lorrotor.HomeTab;

import com.belmevel.baselib.utils.ActivityStack;

public final class SelectPictureResultCallback implements ActivityResultCallback {
    public final CalnoVikMakeActivity activity;

    public SelectPictureResultCallback(CalnoVikMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object o) {
        Map<String, Boolean> map = (Map<String, Boolean>) o;
        // The decision comes from getPermissionState, not from the map passed in: 1 or 2 launches
        // SelectPictureActivity, 3 marks the storage permission as denied, and any other value
        // does nothing.
        int permissionResult = PermissionUtils.getPermissionState(activity);
        // 1 或 2 时打开图片选择页，3 时记录拒绝
        if (permissionResult == 1 || permissionResult == 2) {
            // The static callback is reset before the launch, and the Intent is built from the top
            // activity of ActivityStack with fun_key set to the AI_PIC_SING tab id.
            SelectPictureActivity.callback = null;
            activity.selectPictureLauncher.launch(
                    new Intent(ActivityStack.getTopActivity(), SelectPictureActivity.class)
                            .putExtra("fun_key", HomeTab.AI_PIC_SING.id));
        } else if (permissionResult == 3) {
            SpConfig.markStorePermissionDenied();
        }
    }
}
