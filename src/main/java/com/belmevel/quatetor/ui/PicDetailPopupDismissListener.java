package com.belmevel.quatetor.ui;

import com.belmevel.baselib.utils.ViewAnimatorHelper;

import razerdp.basepopup.BasePopupWindow;

/**
 * Popup dismiss listener; slides the content layout back from its measured
 * height to its resting position.
 */
public final class PicDetailPopupDismissListener extends BasePopupWindow.OnDismissListener {
    public final AiPicDetailActivity activity;

    public PicDetailPopupDismissListener(AiPicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        ViewAnimatorHelper animatorHelper = new ViewAnimatorHelper();
        animatorHelper.init(this.activity);
        // target is set inside the argument, so the animator drives contentLayout. It moves from
        // its measured height to translation 0 over 300 ms.
        animatorHelper.addTranslationYAnimator(300, (animatorHelper.target = this.activity.contentLayout).getMeasuredHeight(), 0.0f);
        animatorHelper.startAnimation(0);
    }

}
