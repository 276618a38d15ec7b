package app.guide;

import android.animation.Animator;
import android.view.View;

import com.belmevel.quatetor.ui.guide.GuideActivity;

import android.animation.AnimatorListenerAdapter;

/**
 * When the Lottie animation ends, this hides it and starts printing both greeting lines at an interval
 * of 30. The callback is set before startPrint, so the first line's end always reaches the intro animation.
 */
public final class GuideAnimEndListener extends AnimatorListenerAdapter {
    public final GuideActivity activity;

    public GuideAnimEndListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        activity.binding.loadingLottie.setVisibility(View.GONE);
        activity.binding.loadingLottie.cancelAnimation();

        // 开始打印文本
        activity.binding.stepPrintText.setPrintTimeInterval(30);
        activity.binding.stepPrintText.setOnPrintCallback(new PrintDoneListener(activity));
        activity.binding.stepPrintText.startPrint();
        // the second line types the greeting that showFallbackUi set on it, beside the first
        activity.binding.fallbackPrintText.setPrintTimeInterval(30);
        activity.binding.fallbackPrintText.startPrint();
    }
}
