/*
 * Handles an activity result whose value is a Map; the map is cast but never read. The permission
 * state that PermissionUtils reports for the fragment's activity decides what happens next.
 */
package com.belmevel.quatetor.ui.fragments;

import androidx.activity.result.ActivityResultCallback;
import app.lorrotor.HomeTab;
import app.core.AppContext;
import com.belmevel.baselib.ui.SelectPictureActivity;
import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.SpConfig;
import java.util.Map;

public final class PictureResultCallback implements ActivityResultCallback {
    public final AiDrawingFragment fragment;

    public PictureResultCallback(AiDrawingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        Map map = (Map) obj;
        int permissionState = PermissionUtils.getPermissionState(fragment.fragmentActivity);
        // States 1 and 2 open the picture picker over the current activity, for the AI drawing
        // tab, with the fragment passed along.
        if (permissionState == 1 || permissionState == 2) {
            fragment.getClass();
            SelectPictureActivity.start(AppContext.getCurrentActivity(), "", HomeTab.AI_DRAWING.id, fragment);
        } else if (permissionState == 3) {
            SpConfig.markStorePermissionDenied();
        }
    }
}
