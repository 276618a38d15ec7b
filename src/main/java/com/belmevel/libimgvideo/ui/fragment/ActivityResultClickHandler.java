/*
 * Handles the result of a permission request on the single-image video screen. It ignores the
 * returned map and rereads the permission state from the owner's activity. In states 1 or 2 it
 * replays a click on the view7 container; in state 3 it records a denial in preferences; any other
 * state does nothing.
 */
package com.belmevel.libimgvideo.ui.fragment;

import androidx.activity.result.ActivityResultCallback;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.SpConfig;

import java.util.Map;

public final class ActivityResultClickHandler implements ActivityResultCallback {
    public final ImgVideoSingleFragment owner;

    public ActivityResultClickHandler(ImgVideoSingleFragment imgVideoSingleFragment) {
        this.owner = imgVideoSingleFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        Map map = (Map) obj;
        int permissionState = PermissionUtils.getPermissionState(this.owner.activity);
        if (permissionState == 1 || permissionState == 2) {
            ((ConstraintLayout) this.owner.viewBinding.view7).performClick();
        } else if (permissionState == 3) {
            SpConfig.markStorePermissionDenied();
        }
    }
}
