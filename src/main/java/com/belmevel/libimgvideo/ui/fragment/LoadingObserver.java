/*
 * Passes a Boolean loading flag to AiImgVideoBFragment: true shows its loading indicator and false
 * hides it.
 */
package com.belmevel.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

/**
 * Loading Observer，控制加载提示显示/隐藏。
 */
public final class LoadingObserver implements Observer<Boolean> {

    public final AiImgVideoBFragment fragment;

    public LoadingObserver(AiImgVideoBFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Boolean isLoading) {
        AiImgVideoBFragment f = fragment;
        if (isLoading) {
            f.showLoading();
        } else {
            f.hideLoading();
        }
    }
}
