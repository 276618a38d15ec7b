/*
 * Carries views that the caller has already found in one guide_first tree. Unlike an inflating
 * binding it looks nothing up, so every argument must come from the same inflated layout, and
 * getRoot returns the ConstraintLayout passed first.
 */
package databinding;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/** Views of guide_first: two intro lines, then the choice group. */
public final class GuideFirstBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final LottieAnimationView lottieView;
    public final RadioButton videoButton;
    public final RadioGroup radioGroup;
    public final RelativeLayout choiceLayout;
    public final TextView secondText;
    public final TextView firstText;

    /**
     * Arguments are stored as passed, with no null or ownership check, so a wrong view only shows
     * up when its field is used.
     */
    public GuideFirstBinding(ConstraintLayout rootView, LottieAnimationView lottieView, RadioButton videoButton, RadioGroup radioGroup,
                             RelativeLayout choiceLayout, TextView secondText, TextView firstText) {
        this.rootView = rootView;
        this.lottieView = lottieView;
        this.videoButton = videoButton;
        this.radioGroup = radioGroup;
        this.choiceLayout = choiceLayout;
        this.secondText = secondText;
        this.firstText = firstText;
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout, so callers need no cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
