/*
 * Chains the end of the gift animation into a 300 ms fade-out of giftAnimLayout. After the fade,
 * it hides the layout and shows the VIP subscription pay popup. The popup is kept in the widget's
 * subPayPopup field so a later run can check whether it is still showing. Its dismiss is routed
 * through PopupDismissListener.
 */
package com.belmevel.quatetor.widgets;

import android.animation.Animator;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.pop.PopPaySubscribeVip;
import com.belmevel.baselib.utils.ViewAnimatorHelper;

import razerdp.basepopup.BasePopupWindow;

import android.animation.AnimatorListenerAdapter;

public final class SubGiftAnimEndListener extends AnimatorListenerAdapter {
    public final QuateTorSubGiftAnimWidget widget;

    public SubGiftAnimEndListener(QuateTorSubGiftAnimWidget widget) {
        super();
        this.widget = widget;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        ViewAnimatorHelper helper = new ViewAnimatorHelper();
        helper.init(widget.context);
        helper.target = widget.binding.giftAnimLayout;
        helper.addAlphaAnimator(0, 1.0f, 0.0f);
        helper.listener = new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animator) {
                // GONE rather than just transparent, so after the fade the layout takes no space
                // and gets no touches.
                widget.binding.giftAnimLayout.setVisibility(View.GONE);
                // 淡出结束后弹出订阅支付弹窗（已在显示时跳过）
                PopupDismissListener dismissListener = new PopupDismissListener(widget);
                BasePopupWindow subPayPop = widget.subPayPopup;
                if (subPayPop == null || !subPayPop.isShowing()) {
                    PopPaySubscribeVip vip = new PopPaySubscribeVip(widget.context);
                    widget.subPayPopup = vip;
                    vip.productType = widget.productType;
                    Resources resources = vip.getContext().getResources();
                    int heightPixels = resources.getDisplayMetrics().heightPixels;
                    ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) vip.cardView.getLayoutParams();
                    // The card height is chosen from the screen height. A display 2400 px tall
                    // gets dp_396, while one exactly 1920 px tall gets dp_198 because the test is
                    // strictly greater.
                    if (heightPixels > 1920) {
                        layoutParams.height = (int) resources.getDimension(R.dimen.dp_396);
                    } else {
                        layoutParams.height = (int) resources.getDimension(R.dimen.dp_198);
                    }
                    // Reads back the field that was just assigned, so the dismiss listener and the
                    // show call both go to the new popup.
                    PopPaySubscribeVip pop = widget.subPayPopup;
                    pop.setOnDismissListener(dismissListener);
                    pop.showPopupWindow();
                }
            }
        };
        helper.startAnimation(300);
    }
}
