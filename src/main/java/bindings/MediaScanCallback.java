/*
 * Keeps the ten views of the video intro layout in final fields and returns rootLayout from
 * getRoot. The constructor stores its arguments in declaration order without checks. The three
 * printer edit texts share a type, as do the two TextView buttons, so they must be passed in the
 * intended order.
 */
package bindings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

/** Views of layout_fragment_video_intro (VideoIntroFragment). */
public final class MediaScanCallback implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final QuateTorPrinterEditText line1Input;
    public final QuateTorPrinterEditText line2Input;
    public final QuateTorPrinterEditText line3Input;
    public final LinearLayout layoutLottie;
    public final LottieAnimationView lottieView;
    public final NestedScrollView scrollView;
    public final TextView startButton;
    public final TextView skipButton;
    /**
     * The layout's only VideoView. The binding never starts or releases it, so playback belongs to
     * whoever holds the binding.
     */
    public final VideoView videoView;

    public MediaScanCallback(ConstraintLayout rootLayout, QuateTorPrinterEditText line1Input, QuateTorPrinterEditText line2Input,
                             QuateTorPrinterEditText line3Input, LinearLayout layoutLottie, LottieAnimationView lottieView,
                             NestedScrollView scrollView, TextView startButton, TextView skipButton, VideoView videoView) {
        this.rootLayout = rootLayout;
        this.line1Input = line1Input;
        this.line2Input = line2Input;
        this.line3Input = line3Input;
        this.layoutLottie = layoutLottie;
        this.lottieView = lottieView;
        this.scrollView = scrollView;
        this.startButton = startButton;
        this.skipButton = skipButton;
        this.videoView = videoView;
    }

    @Override
    public View getRoot() {
        // The root field here is rootLayout rather than root, so code written against the other
        // bindings' root field won't compile against this one; use getRoot instead.
        return rootLayout;
    }
}
