/*
 * Holds the views of the guide screen, each set once in the constructor, with getRoot returning
 * rootLayout. Two QuateTorPrinterEditText fields and two LottieAnimationView fields sit beside the
 * step layouts and the two text buttons in one tree. The binding toggles nothing itself, so
 * choosing which views are visible for the current mode is left to the caller.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

/**
 * activity_guide: the first guide screen. The intro shows three steps printed one by one; the
 * fallback shows a printed text over an animation, with next and retry below.
 */
public final class GuideBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final QuateTorPrinterEditText stepPrintText;
    public final QuateTorPrinterEditText fallbackPrintText;
    public final ConstraintLayout bottomLayout;
    /**
     * Named as a layout but typed as ImageView, so only ImageView and View methods apply to it;
     * the same holds for fallbackLayout.
     */
    public final ImageView introLayout;
    public final ImageView fallbackLayout;
    public final LinearLayout firstStepLayout;
    public final LinearLayout secondStepLayout;
    public final LinearLayout thirdStepLayout;
    /**
     * LottieAnimationView plays Lottie JSON animations. The binding only holds the reference and
     * never loads or starts an animation itself, for either this view or loadingLottie.
     */
    public final LottieAnimationView fallbackLottie;
    public final LottieAnimationView loadingLottie;
    public final TextView nextButton;
    public final TextView retryButton;

    /**
     * Thirteen arguments assigned by position. The three step LinearLayouts and the two TextViews
     * must arrive in the declared order, because same-typed arguments swapped by mistake still
     * compile.
     */
    public GuideBinding(ConstraintLayout rootLayout, QuateTorPrinterEditText stepPrintText, QuateTorPrinterEditText fallbackPrintText,
                        ConstraintLayout bottomLayout, ImageView introLayout, ImageView fallbackLayout, LinearLayout firstStepLayout,
                        LinearLayout secondStepLayout, LinearLayout thirdStepLayout, LottieAnimationView fallbackLottie,
                        LottieAnimationView loadingLottie, TextView nextButton, TextView retryButton) {
        this.rootLayout = rootLayout;
        this.stepPrintText = stepPrintText;
        this.fallbackPrintText = fallbackPrintText;
        this.bottomLayout = bottomLayout;
        this.introLayout = introLayout;
        this.fallbackLayout = fallbackLayout;
        this.firstStepLayout = firstStepLayout;
        this.secondStepLayout = secondStepLayout;
        this.thirdStepLayout = thirdStepLayout;
        this.fallbackLottie = fallbackLottie;
        this.loadingLottie = loadingLottie;
        this.nextButton = nextButton;
        this.retryButton = retryButton;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
