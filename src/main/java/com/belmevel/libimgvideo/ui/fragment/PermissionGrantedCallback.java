/*
 * Listener for the function-use permission popup on the two-image screen. Confirming it calls
 * submitPrompt(true), the same call SecondaryGenerateObserver makes when the popup call returns
 * false.
 */
package com.belmevel.libimgvideo.ui.fragment;

import com.belmevel.baselib.pop.PopFuncUsePerm;

public final class PermissionGrantedCallback implements PopFuncUsePerm.FuncUsePermListener {
    public final DoubleImgVideoFragment owner;

    public PermissionGrantedCallback(DoubleImgVideoFragment doubleImgVideoFragment) {
        this.owner = doubleImgVideoFragment;
    }

    @Override
    public final void onConfirm2() {
        DoubleImgVideoFragment doubleImgVideoFragment = this.owner;
        int i = DoubleImgVideoFragment.DEFAULT_VALUE;
        doubleImgVideoFragment.submitPrompt(true);
    }
}
