/*
 * Groups the thirteen views of the two-option guide step as final fields, so the fragment reaches
 * them without repeated lookups. The constructor only stores each argument. getRoot returns the
 * ConstraintLayout passed eighth, not the first argument, which is a LinearLayout content area.
 * Several neighbouring arguments share a type: two RadioButtons, three TextViews, two Lottie views
 * and two printer edit texts. Swapping any of them still compiles but wires the wrong view, so
 * callers must keep the declared order exactly.
 */
package bindings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.widgets.QuateTorGuideCheckRadioGroup;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

/** Views of the two-option guide step (GuideChoiceFragment). */
public final class GuideChoiceBinding implements ViewBinding {
    public final LinearLayout layoutContent;
    public final RadioButton firstOption;
    public final RadioButton secondOption;
    public final RadioGroup rgChoice;
    public final TextView hintText;
    public final TextView tvDesc2;
    public final TextView warnInfoTV;
    public final ConstraintLayout root;
    public final LottieAnimationView animationView;
    public final LottieAnimationView lottieView2;
    public final QuateTorGuideCheckRadioGroup checkGroup;
    public final QuateTorPrinterEditText inputField;
    public final QuateTorPrinterEditText inputField2;

    /**
     * Takes thirteen arguments, one per field, in declaration order; none is checked for null.
     */
    public GuideChoiceBinding(LinearLayout layoutContent, RadioButton firstOption, RadioButton secondOption, RadioGroup rgChoice,
                              TextView hintText, TextView tvDesc2, TextView warnInfoTV, ConstraintLayout root,
                              LottieAnimationView animationView, LottieAnimationView lottieView2, QuateTorGuideCheckRadioGroup checkGroup,
                              QuateTorPrinterEditText inputField, QuateTorPrinterEditText inputField2) {
        this.layoutContent = layoutContent;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.rgChoice = rgChoice;
        this.hintText = hintText;
        this.tvDesc2 = tvDesc2;
        this.warnInfoTV = warnInfoTV;
        this.root = root;
        this.animationView = animationView;
        this.lottieView2 = lottieView2;
        this.checkGroup = checkGroup;
        this.inputField = inputField;
        this.inputField2 = inputField2;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
