/*
 * Binds the guide card step: a custom check radio group, an editable text widget, a LinearLayout
 * container, a Lottie animation and two text buttons on a constraint-layout root. The constructor
 * stores every view as given, in parameter order, and getRoot returns the root as a View for the
 * framework to attach.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;
import com.belmevel.quatetor.widgets.QuateTorGuideCheckRadioGroup;

/** Views of the guide card step (GuideCardFragment). */
public final class GuideFragmentBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final QuateTorGuideCheckRadioGroup radioGroup;
    public final QuateTorPrinterEditText printerText;
    public final LinearLayout container;
    public final LottieAnimationView animView;
    public final TextView leftButton;
    public final TextView rightButton;

    /**
     * leftButton and rightButton are both TextView, so their order in the call is the only thing
     * that tells them apart.
     */
    public GuideFragmentBinding(ConstraintLayout root, QuateTorGuideCheckRadioGroup radioGroup, QuateTorPrinterEditText printerText,
                                LinearLayout container, LottieAnimationView animView, TextView leftButton, TextView rightButton) {
        this.root = root;
        this.radioGroup = radioGroup;
        this.printerText = printerText;
        this.container = container;
        this.animView = animView;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
