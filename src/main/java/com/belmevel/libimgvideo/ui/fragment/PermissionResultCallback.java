/*
 * Reacts to the result of a permission request by asking PermissionUtils for the current state
 * instead of reading the returned map. States 1 and 2 repeat the album pick for selectedSlot by
 * clicking that slot's button again. State 3 records the denial in SpConfig, and any other state
 * does nothing.
 */
package com.belmevel.libimgvideo.ui.fragment;

import androidx.activity.result.ActivityResultCallback;

import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.SpConfig;

import java.util.Map;

public final class PermissionResultCallback implements ActivityResultCallback {

    public final AiImgVideoFragment fragment;

    public PermissionResultCallback(AiImgVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        Map<String, Boolean> it = (Map) obj;
        AiImgVideoFragment fragment = this.fragment;

        int state = PermissionUtils.getPermissionState(fragment.context);
        if (state == 1 || state == 2) {
            // Repeat the pick for the slot that asked for the permission
            int i = fragment.selectedSlot;
            if (i == 0) {
                fragment.binding.selectThirdLeftAlbumBtn.performClick();
                return;
            } else if (i == 1) {
                fragment.binding.selectThirdMiddleAlbumBtn.performClick();
                return;
            } else {
                fragment.binding.selectThirdRightAlbumBtn.performClick();
                return;
            }
        } else if (state == 3) {
            SpConfig.markStorePermissionDenied();
        }
    }
}
