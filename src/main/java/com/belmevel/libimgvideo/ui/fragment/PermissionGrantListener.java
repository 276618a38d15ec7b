/*
 * Links the function-use permission popup to AiImgVideoFragment: confirming starts generation
 * through generateVideo(true).
 */
package com.belmevel.libimgvideo.ui.fragment;

import com.belmevel.baselib.pop.PopFuncUsePerm;

/**
 * 功能使用权限弹窗确认后触发生成。
 */
public final class PermissionGrantListener implements PopFuncUsePerm.FuncUsePermListener {

    public final AiImgVideoFragment fragment;

    public PermissionGrantListener(AiImgVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm2() {
        fragment.generateVideo(true);
    }
}
