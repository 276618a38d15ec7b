/*
 * Forwards the permission popup's confirm to AiWordVideoFragment.checkAndGenerate, which runs the
 * length and in-progress checks before generating.
 */
package com.belmevel.libimgvideo.ui.fragment;

import com.belmevel.baselib.pop.PopFuncUsePerm;

public final class PermissionCallback implements PopFuncUsePerm.FuncUsePermListener {
    public final AiWordVideoFragment owner;

    public PermissionCallback(AiWordVideoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm2() {
        owner.checkAndGenerate();
    }

}
