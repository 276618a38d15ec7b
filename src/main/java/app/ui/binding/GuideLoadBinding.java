/*
 * Holds the guide loading screen's views: an editable text widget, a Lottie animation, a
 * ProgressBar and a percentage TextView, all under a constraint-layout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

/** guide_load: the guide's loading screen. */
public final class GuideLoadBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final QuateTorPrinterEditText printerText;
    public final LottieAnimationView progressAnimationView;
    public final ProgressBar progressBar;
    public final TextView tvPercent;

    /**
     * Stores the five views unchanged, in this order and without null checks; nothing in this
     * class updates the progress or the percentage, so callers do that through the public fields.
     */
    public GuideLoadBinding(ConstraintLayout root, QuateTorPrinterEditText printerText, LottieAnimationView progressAnimationView,
                            ProgressBar progressBar, TextView tvPercent) {
        this.root = root;
        this.printerText = printerText;
        this.progressAnimationView = progressAnimationView;
        this.progressBar = progressBar;
        this.tvPercent = tvPercent;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
