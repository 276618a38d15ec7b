/*
 * Handles the result of a permission request by reading the permission state again and, if it
 * allows, saving a video through whichever fragment built this callback.
 */
package com.belmevel.quatetor.ui.fragments;

import androidx.activity.result.ActivityResultCallback;

import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.SpConfig;

import java.util.Map;

public final class PermissionResultCallback implements ActivityResultCallback {
    public final VideoHistoryFragment fragment;
    /** Set instead of fragment for the mixed-video list; it saves its pending video. */
    public QuateTorManageFragment manageFragment;

    public PermissionResultCallback(VideoHistoryFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only one of fragment and manageFragment is set; a null fragment marks the manage-fragment
     * case.
     */
    public PermissionResultCallback(QuateTorManageFragment manageFragment) {
        this.fragment = null;
        this.manageFragment = manageFragment;
    }

    @Override
    public void onActivityResult(Object o) {
        Map result = (Map) o;
        // The state comes from PermissionUtils, not from the result map. States 1 and 2 save the
        // video, 3 records the denial, and any other value does nothing.
        int state = PermissionUtils.getPermissionState(fragment != null ? fragment.requireContext() : manageFragment.requireContext());
        if ((state == 1 || state == 2) && fragment == null) {
            manageFragment.saveVideo(manageFragment.pendingVideo);
        } else if (state == 1 || state == 2) {
            fragment.saveVideoToPhone(fragment.detailEntity);
        } else if (state == 3) {
            SpConfig.markStorePermissionDenied();
        }
    }
}
