/*
 * Listener for the function-use permission popup on the single-image screen. Confirming it calls
 * submitGeneration(true, true), while the upload failure listeners call the same method with
 * (false, false).
 */
package com.belmevel.libimgvideo.ui.fragment;

import com.belmevel.baselib.pop.PopFuncUsePerm;

public final class PermissionRetryCallback implements PopFuncUsePerm.FuncUsePermListener {
    public final ImgVideoSingleFragment owner;

    public PermissionRetryCallback(ImgVideoSingleFragment imgVideoSingleFragment) {
        this.owner = imgVideoSingleFragment;
    }

    @Override
    public final void onConfirm2() {
        ImgVideoSingleFragment imgVideoSingleFragment = this.owner;
        int i = ImgVideoSingleFragment.DEFAULT_STATE;
        imgVideoSingleFragment.submitGeneration(true, true);
    }
}
