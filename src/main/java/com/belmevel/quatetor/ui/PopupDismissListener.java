/*
 * When the popup closes, slides the activity's toolbar layout back into place by animating its
 * translationY from its measured height to 0.
 */
package com.belmevel.quatetor.ui;

import razerdp.basepopup.BasePopupWindow;

import com.belmevel.baselib.utils.ViewAnimatorHelper;

public final class PopupDismissListener extends BasePopupWindow.OnDismissListener {

    public final AiPicExampleDetailActivity activity;

    public PopupDismissListener(AiPicExampleDetailActivity a) {
        this.activity = a;
    }

    @Override
    public final void onDismiss() {
        ViewAnimatorHelper viewAnimatorHelper = new ViewAnimatorHelper();
        viewAnimatorHelper.init(activity);
        // The animation target is assigned inside the argument list, before getMeasuredHeight is
        // read from it; 300 is passed as the animator's duration argument.
        viewAnimatorHelper.addTranslationYAnimator(300, (viewAnimatorHelper.target = activity.toolbarLayout).getMeasuredHeight(), 0.0F);
        viewAnimatorHelper.startAnimation(0);
    }
}
