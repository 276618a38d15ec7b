/*
 * Ends the intro Lottie animation on one of two screens. The constructor used decides which
 * fragment's views are touched, and onAnimationEnd cancels and hides that Lottie view and then
 * starts the printer text.
 */
package app.guide;

import android.animation.Animator;

import android.animation.AnimatorListenerAdapter;
import android.view.View;
import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

/*
 * Hides the intro Lottie view when its animation ends and starts printing the first line, so text
 * appears only after loading finishes (VideoIntroFragment or QuateTorPrinterFragment).
 */
public final class AnimEndListener extends AnimatorListenerAdapter {

    /**
     * Set only by the VideoIntroFragment constructor; null when the listener serves a
     * QuateTorPrinterFragment.
     */
    public final VideoIntroFragment fragment;
    public final QuateTorPrinterFragment printerFragment;

    public AnimEndListener(VideoIntroFragment fragment) {
        this.fragment = fragment;
        this.printerFragment = null;
    }

    public AnimEndListener(QuateTorPrinterFragment fragment) {
        this.fragment = null;
        this.printerFragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Each constructor leaves exactly one field non-null, so this test picks the screen, and
        // the return keeps the other branch from running.
        if (printerFragment != null) {
            ((LottieAnimationView) printerFragment.binding.animationView).cancelAnimation();
            ((LottieAnimationView) printerFragment.binding.animationView).setVisibility(View.GONE);
            ((QuateTorPrinterEditText) printerFragment.binding.inputField).startPrinting();
            return;
        }
        this.fragment.binding.lottieView.cancelAnimation();
        this.fragment.binding.lottieView.setVisibility(View.GONE);
        this.fragment.binding.line1Input.startPrinting();
    }
}
