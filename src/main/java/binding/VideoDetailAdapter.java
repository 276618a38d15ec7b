/*
 * Holds the views of the AI guide start page. It is a plain final class rather than a list adapter
 * and implements no interface and no getRoot. Its public final fields are set once by the
 * constructor, so callers read root directly to reach the layout.
 */
package binding;

import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

/** Views of activity_guide_ai_start (the AI guide's start page), bound by GuideAiStartActivity. */
public final class VideoDetailAdapter {
    public final ConstraintLayout root;
    /**
     * The four QuateTorPrinterEditText fields are numbered first to fourth, but the binding holds
     * no ordering logic; any sequence in which their texts are printed is run by the caller.
     */
    public final QuateTorPrinterEditText firstPrintText;
    public final QuateTorPrinterEditText secondPrintText;
    public final QuateTorPrinterEditText thirdPrintText;
    public final QuateTorPrinterEditText fourthPrintText;
    public final ConstraintLayout startLayout;
    public final LottieAnimationView printerLottie;
    public final ScrollView scrollView;
    public final TextView startButton;

    /**
     * Nine arguments assigned by position. The four print texts share one type, so passing them
     * out of order compiles yet mixes up first through fourth.
     */
    public VideoDetailAdapter(ConstraintLayout root, QuateTorPrinterEditText firstPrintText, QuateTorPrinterEditText secondPrintText,
                              QuateTorPrinterEditText thirdPrintText, QuateTorPrinterEditText fourthPrintText, ConstraintLayout startLayout,
                              LottieAnimationView printerLottie, ScrollView scrollView, TextView startButton) {
        this.root = root;
        this.firstPrintText = firstPrintText;
        this.secondPrintText = secondPrintText;
        this.thirdPrintText = thirdPrintText;
        this.fourthPrintText = fourthPrintText;
        this.startLayout = startLayout;
        this.printerLottie = printerLottie;
        this.scrollView = scrollView;
        this.startButton = startButton;
    }
}
