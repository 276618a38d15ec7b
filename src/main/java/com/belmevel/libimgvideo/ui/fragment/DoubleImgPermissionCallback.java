/*
 * Resumes an album pick on the two-image screen once a permission request returns. The permission
 * state is reread from the owner's activity. In states 1 or 2 the left or right album button is
 * clicked again, chosen by which side was tapped. State 3 stores a denial, and any other state
 * does nothing.
 */
package com.belmevel.libimgvideo.ui.fragment;

import androidx.activity.result.ActivityResultCallback;

import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.SpConfig;

import java.util.Map;

public final class DoubleImgPermissionCallback implements ActivityResultCallback {
    public final DoubleImgVideoFragment owner;

    public DoubleImgPermissionCallback(DoubleImgVideoFragment doubleImgVideoFragment) {
        this.owner = doubleImgVideoFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        Map map = (Map) obj;
        int permissionState = PermissionUtils.getPermissionState(this.owner.activity);
        if (permissionState == 1 || permissionState == 2) {
            DoubleImgVideoFragment doubleImgVideoFragment = this.owner;
            // clickedSide 0 selects the left button; every other value, not only 1, falls through
            // to the right button.
            if (doubleImgVideoFragment.clickedSide == 0) {
                doubleImgVideoFragment.binding.selectDoubleLeftAlbumBtn.performClick();
            } else {
                doubleImgVideoFragment.binding.selectDoubleRightAlbumBtn.performClick();
            }
        } else if (permissionState == 3) {
            SpConfig.markStorePermissionDenied();
        }
    }
}
