package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.widgets.QuateTorPicStyleSelectWidget;
import com.belmevel.quatetor.widgets.QuateTorVisualizerWidget;
import com.belmevel.baselib.widgets.QuateTorDragListenWidget;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;
import com.belmevel.baselib.widgets.QuateTorSmearImageView;
import com.yy.mobile.rollingtextview.RollingTextView;

/**
 * Two layouts under one name: the UI test screen (audio widget, buttons, rolling text) and the
 * guide loading page (resource list, closing animation, skip text). Fields of the other layout are null.
 */
public final class UiTestBinding implements androidx.viewbinding.ViewBinding {
    public final ViewGroup root;
    public final View dragListenWidget;
    public final Button spareButton;
    public final Button pointsPayButton;
    public final Button extraButton;
    public final Button reserveButton;
    public final Button historyButton;
    public final Button musicPlayButton;
    public final Button videoPlayButton;
    public final View rollingTextView;
    public final View recyclerView;
    public final View lottieOutro;
    public final TextView skipText;
    // Guide loading page: the printed text, its layout, the intro animation, the hint and the next button row.
    public final QuateTorPrinterEditText printerText;
    public final ConstraintLayout contentLayout;
    public final LottieAnimationView lottieView;
    public final TextView hintText;
    public final LinearLayout footerLayout;
    public final TextView nextText;

    /** The UI test screen; the style widget, smear image and visualizer are checked by the caller but not kept. */
    public UiTestBinding(LinearLayout root, QuateTorDragListenWidget dragListenWidget, QuateTorPicStyleSelectWidget styleWidget,
                         Button spareButton, Button pointsPayButton, Button extraButton, Button reserveButton, Button historyButton,
                         Button musicPlayButton, Button videoPlayButton, RollingTextView rollingTextView,
                         QuateTorSmearImageView smearImage, QuateTorVisualizerWidget visualizer) {
        this.root = root;
        this.dragListenWidget = dragListenWidget;
        this.spareButton = spareButton;
        this.pointsPayButton = pointsPayButton;
        this.extraButton = extraButton;
        this.reserveButton = reserveButton;
        this.historyButton = historyButton;
        this.musicPlayButton = musicPlayButton;
        this.videoPlayButton = videoPlayButton;
        this.rollingTextView = rollingTextView;
        this.recyclerView = null;
        this.lottieOutro = null;
        this.skipText = null;
        this.printerText = null;
        this.contentLayout = null;
        this.lottieView = null;
        this.hintText = null;
        this.footerLayout = null;
        this.nextText = null;
    }

    /** The guide loading page; the second to fourth texts are checked by the caller but not kept. */
    public UiTestBinding(ConstraintLayout root, QuateTorPrinterEditText printerText, ConstraintLayout contentLayout,
                         LinearLayout textLayout, LottieAnimationView lottieIntro, LottieAnimationView lottieOutro,
                         RecyclerView recyclerView, TextView firstText, TextView secondText, TextView thirdText,
                         TextView fourthText, TextView skipText, TextView footerText) {
        this.root = root;
        this.dragListenWidget = null;
        this.spareButton = null;
        this.pointsPayButton = null;
        this.extraButton = null;
        this.reserveButton = null;
        this.historyButton = null;
        this.musicPlayButton = null;
        this.videoPlayButton = null;
        this.rollingTextView = null;
        this.recyclerView = recyclerView;
        this.lottieOutro = lottieOutro;
        this.skipText = skipText;
        this.printerText = printerText;
        this.contentLayout = contentLayout;
        this.lottieView = lottieIntro;
        this.hintText = firstText;
        this.footerLayout = textLayout;
        this.nextText = skipText;
    }

    public final ViewGroup getRoot() {
        return root;
    }
}
