/*
 * Gathers the views of one guide screen into public final fields so a caller can reach each one
 * directly instead of looking it up by id. The views are an editable text widget, three check
 * boxes, two layouts, a Lottie animation and two text views, all under a constraint-layout root. A
 * caller builds the object once with every view and then reads the fields. getRoot hands back the
 * root for the framework to attach.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

/** Views of fragment_guide_text: the typed intro, three choices and the two option buttons. */
public final class FragmentGuideTextBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final QuateTorPrinterEditText printText;
    public final CheckBox checkBoxOne;
    public final CheckBox checkBoxTwo;
    public final CheckBox checkBoxThree;
    public final ConstraintLayout fadeLayout;
    public final LinearLayout optionLayout;
    public final LottieAnimationView lottieView;
    public final TextView optionThreeButton;
    public final TextView optionTenButton;

    /**
     * Each argument is stored as given, with no null check, so callers must pass them in exactly
     * this order; swapping two CheckBox arguments still compiles but binds the wrong views.
     */
    public FragmentGuideTextBinding(ConstraintLayout rootView, QuateTorPrinterEditText printText, CheckBox checkBoxOne,
                                    CheckBox checkBoxTwo, CheckBox checkBoxThree, ConstraintLayout fadeLayout,
                                    LinearLayout optionLayout, LottieAnimationView lottieView,
                                    TextView optionThreeButton, TextView optionTenButton) {
        this.rootView = rootView;
        this.printText = printText;
        this.checkBoxOne = checkBoxOne;
        this.checkBoxTwo = checkBoxTwo;
        this.checkBoxThree = checkBoxThree;
        this.fadeLayout = fadeLayout;
        this.optionLayout = optionLayout;
        this.lottieView = lottieView;
        this.optionThreeButton = optionThreeButton;
        this.optionTenButton = optionTenButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
