/*
 * Applies a MakeVideoBtnBean to AiImgVideoBFragment. It sets whether the make button is enabled,
 * toggles the firstView overlay to match, and refreshes points visibility and count.
 */
package com.belmevel.libimgvideo.ui.fragment;

import android.view.View;

import androidx.lifecycle.Observer;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.widgets.QuateTorPointsView;
import com.belmevel.libimgvideo.entities.MakeVideoBtnBean;

/**
 * 生成按钮 Observer，根据 MakeVideoBtnBean 数据更新按钮和积分 UI。
 */
public final class MakeVideoButtonObserver implements Observer<MakeVideoBtnBean> {

    public final AiImgVideoBFragment fragment;

    public MakeVideoButtonObserver(AiImgVideoBFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(MakeVideoBtnBean makeVideoBtnBean) {
        AiImgVideoBFragment f = fragment;
        f.binding.makeVideoBtnView.setEnabled(makeVideoBtnBean.enabled);
        // firstView is visible exactly while the button is disabled.
        if (makeVideoBtnBean.enabled) {
            f.binding.firstView.setVisibility(View.GONE);
        } else {
            f.binding.firstView.setVisibility(View.VISIBLE);
        }
        if (UserManage.isShowPoints()) {
            f.binding.pointsView.setVisibility(View.VISIBLE);
            // configResult stays null until ImgConfigObserver handles a successful config reply.
            // Until then only visibility changes, and the count keeps its last value.
            if (f.configResult != null) {
                f.binding.pointsView.setPointsCount(f.configResult.usePoints);
            }
        } else {
            f.binding.pointsView.setVisibility(View.GONE);
        }
    }
}
