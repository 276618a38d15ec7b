/*
 * When the animation it listens to ends, switches the first goods item's price view to a rolling
 * character strategy and sets its text to the stored count plus 20.
 */
package com.belmevel.quatetor.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.rolling.RollingCharStrategy;

import com.belmevel.quatetor.R;
import com.yy.mobile.rollingtextview.RollingTextView;

public final class RollingPriceAnimatorListener extends AnimatorListenerAdapter {

    public final VipPayActivity activity;
    public final int count;

    public RollingPriceAnimatorListener(VipPayActivity a, int c) {
        this.activity = a;
        this.count = c;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        RollingTextView goodPrice = (RollingTextView) this.activity.binding.goodsWidget.getFirstGoodHolder().getView(R.id.txtPrice2);
        // The strategy is set before the text so the new value rolls into place.
        goodPrice.setCharStrategy(new RollingCharStrategy());
        // For example, a count of 30 shows "50".
        goodPrice.setText(String.valueOf(count + 20));
    }
}
