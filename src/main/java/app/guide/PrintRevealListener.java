/*
 * Middle step of GuideLoadFragment's intro: case 0 of ViewActionTask fades lottieView out and
 * installs this listener. When that fade ends, the animation is cancelled, the view is removed
 * from layout with GONE, and contentLayout fades in over 500 ms. Only when that fade ends does
 * printerText receive a PrintCompleteCallback and start printing, so the text prints onto a fully
 * shown layout.
 */
package app.guide;

import android.animation.Animator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

import app.anim.AnimationListenerAdapter;
import android.animation.AnimatorListenerAdapter;

public final class PrintRevealListener extends AnimatorListenerAdapter {
    public final GuideLoadFragment page;

    public PrintRevealListener(GuideLoadFragment page) {
        this.page = page;
    }

    @Override
    public final void onAnimationEnd(Animator animatorSet) {
        page.binding.lottieView.cancelAnimation();
        page.binding.lottieView.setVisibility(View.GONE);
        Animation s2 = new AlphaAnimation(0f, 1f);
        s2.setDuration(500);
        page.binding.contentLayout.setVisibility(View.VISIBLE);
        s2.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                GuideLoadFragment p = page;
                p.binding.printerText.setOnPrintCallback(new PrintCompleteCallback(p));
                p.binding.printerText.startPrint();
            }
        });
        page.binding.contentLayout.startAnimation(s2);
    }
}
