/*
 * Carries the views of the checkbox question screen for the code that drives it, as public final
 * fields filled once by the constructor. The root, the typed prompt widget, the three CheckBox
 * choices and the confirm and skip controls arrive already resolved, and getRoot exposes the root
 * so the hierarchy can be attached.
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

/** Views of activity_checkbox: the typed question, three choices and the confirm and skip buttons. */
public final class ActivityCheckboxBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final QuateTorPrinterEditText printerText;
    public final CheckBox checkBox1;
    public final CheckBox checkBox2;
    public final CheckBox checkBox3;
    public final ConstraintLayout contentLayout;
    public final LinearLayout skipButton;
    public final LottieAnimationView animationView;
    public final TextView confirmButton;
    public final TextView skipText;

    /**
     * Arguments are assigned in the order given. Because checkBox1 to checkBox3 share one type,
     * passing them out of order still compiles and cannot be caught here.
     */
    public ActivityCheckboxBinding(ConstraintLayout rootView, QuateTorPrinterEditText printerText, CheckBox checkBox1, CheckBox checkBox2, CheckBox checkBox3, ConstraintLayout contentLayout, LinearLayout skipButton, LottieAnimationView animationView, TextView confirmButton, TextView skipText) {
        this.rootView = rootView;
        this.printerText = printerText;
        this.checkBox1 = checkBox1;
        this.checkBox2 = checkBox2;
        this.checkBox3 = checkBox3;
        this.contentLayout = contentLayout;
        this.skipButton = skipButton;
        this.animationView = animationView;
        this.confirmButton = confirmButton;
        this.skipText = skipText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
