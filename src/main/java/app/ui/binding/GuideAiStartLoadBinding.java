/*
 * Collects the views of the AI start loading screen, all under a constraint-layout root. They are
 * four numbered editable text widgets plus a subtitle one, a Lottie animation, a ProgressBar, a
 * ScrollView, a RecyclerView and two text views. All fields are final and set once. getRoot
 * returns the root typed as ConstraintLayout rather than View, so callers get the narrower type
 * without a cast.
 */
package app.ui.binding;

import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

/** Views of guide_ai_start_load: four printed lines and a subtitle, the sphere, the progress and the resource list. */
public final class GuideAiStartLoadBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final QuateTorPrinterEditText printerText1;
    public final QuateTorPrinterEditText printerText2;
    public final QuateTorPrinterEditText printerText3;
    public final QuateTorPrinterEditText printerText4;
    public final QuateTorPrinterEditText printerTextSubtitle;
    public final LottieAnimationView animationView;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    /** The loading line ("loading X"). */
    public final TextView introText;
    /** The percentage under it. */
    public final TextView percentText;
    public final ScrollView scrollView;

    /**
     * Parameter order is not field order here: scrollView is passed before recyclerView but is
     * declared last among the fields, so callers must follow this list. The five
     * QuateTorPrinterEditText arguments share a type, so only their position decides which
     * numbered field each one fills.
     */
    public GuideAiStartLoadBinding(ConstraintLayout root, QuateTorPrinterEditText printerText1, QuateTorPrinterEditText printerText2,
                                   QuateTorPrinterEditText printerText3, QuateTorPrinterEditText printerText4,
                                   QuateTorPrinterEditText printerTextSubtitle, LottieAnimationView animationView,
                                   ProgressBar progressBar, ScrollView scrollView, RecyclerView recyclerView,
                                   TextView introText, TextView percentText) {
        this.root = root;
        this.printerText1 = printerText1;
        this.printerText2 = printerText2;
        this.printerText3 = printerText3;
        this.printerText4 = printerText4;
        this.printerTextSubtitle = printerTextSubtitle;
        this.animationView = animationView;
        this.progressBar = progressBar;
        this.scrollView = scrollView;
        this.recyclerView = recyclerView;
        this.introText = introText;
        this.percentText = percentText;
    }

    public final ConstraintLayout getRoot() {
        return root;
    }
}
