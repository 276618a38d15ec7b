/*
 * Stops the activity's printer Lottie when an animator finishes, hides it, and then starts typing
 * the given printer text. It holds the activity and the text view it needs for that single
 * callback.
 */
package com.belmevel.quatetor.ui.guide;

import android.animation.Animator;
import android.view.View;

import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

import android.animation.AnimatorListenerAdapter;

/**
 * 印机动画结束动画
 */
public final class AnimationEndListener extends AnimatorListenerAdapter {

    public final GuideAiStartActivity activity;
    public final QuateTorPrinterEditText textView;

    public AnimationEndListener(GuideAiStartActivity activity, QuateTorPrinterEditText textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        activity.binding.printerLottie.cancelAnimation();
        activity.binding.printerLottie.setVisibility(View.GONE);
        textView.startPrint();
    }
}
