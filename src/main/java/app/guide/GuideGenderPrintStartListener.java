package app.guide;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.belmevel.baselib.widgets.QuateTorPrinterEditText.PrinterStepListener;

import app.anim.AnimationListenerAdapter;

/**
 * When printing starts, the result layout fades in over 1500 ms. GuideGenderPrintDoneListener is attached
 * and the printer text started only after the fade ends, so the text prints once the layout is
 * fully shown.
 */
public final class GuideGenderPrintStartListener implements PrinterStepListener {
    public final GuideGenderFragment owner;

    public GuideGenderPrintStartListener(GuideGenderFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onPrintStart() {
        this.owner.binding.extraText.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(1500);
        alphaAnimation.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animation animation) {
                GuideGenderFragment fragment = GuideGenderPrintStartListener.this.owner;
                fragment.binding.secondPrinterText.setOnPrintCallback(new GuideGenderPrintDoneListener(fragment));
                fragment.binding.secondPrinterText.startPrinting();
            }
        });
        this.owner.binding.extraText.startAnimation(alphaAnimation);
    }

    @Override
    public final void onPrintEnd() {
    }
}
