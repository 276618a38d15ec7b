/*
 * Carries the views of the gender step of the guide. These are a bottom bar, a plain RadioGroup
 * with a male RadioButton, a custom check radio group, two Lottie animations, two editable text
 * widgets and three text views, all under a constraint-layout root. Unlike the other bindings
 * alongside it, the root is not the first constructor argument but the seventh, after the bottom
 * bar and the buttons. getRoot returns that root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;
import com.belmevel.quatetor.widgets.QuateTorGuideCheckRadioGroup;

/** Views of the gender guide step (GuideGenderFragment). */
public final class GenderGuideBinding implements ViewBinding {
    public final LinearLayout bottomBar;
    public final RadioButton maleRadio;
    public final RadioGroup radioGroup;
    public final TextView leftButton;
    public final TextView rightButton;
    public final TextView extraText;
    public final ConstraintLayout root;
    public final LottieAnimationView animationView;
    public final LottieAnimationView secondAnimView;
    public final QuateTorGuideCheckRadioGroup guideCheckGroup;
    public final QuateTorPrinterEditText printerText;
    public final QuateTorPrinterEditText secondPrinterText;

    /**
     * Two LottieAnimationView and two QuateTorPrinterEditText parameters sit side by side, so
     * swapping either pair compiles but wires the wrong view; every argument is stored unchanged.
     */
    public GenderGuideBinding(LinearLayout bottomBar, RadioButton maleRadio, RadioGroup radioGroup, TextView leftButton,
                              TextView rightButton, TextView extraText, ConstraintLayout root, LottieAnimationView animationView,
                              LottieAnimationView secondAnimView, QuateTorGuideCheckRadioGroup guideCheckGroup,
                              QuateTorPrinterEditText printerText, QuateTorPrinterEditText secondPrinterText) {
        this.bottomBar = bottomBar;
        this.maleRadio = maleRadio;
        this.radioGroup = radioGroup;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.extraText = extraText;
        this.root = root;
        this.animationView = animationView;
        this.secondAnimView = secondAnimView;
        this.guideCheckGroup = guideCheckGroup;
        this.printerText = printerText;
        this.secondPrinterText = secondPrinterText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
