/*
 * Holds the views of a history page: a top bar, a video view with a cover image, a loading widget,
 * a nested included binding, three ConstraintLayout containers, two LinearLayoutCompat rows, two
 * Lottie animations, a RecyclerView and five TextViews. The constructor stores each of the 19
 * references once. getRoot returns the root typed as View.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.baselib.widgets.QuateTorCircleBallLoadWidget;
import com.belmevel.baselib.widgets.QuateTorTopBarView;
import com.belmevel.baselib.widgets.QuateTorVideoView;
import includes.IncludedLayoutBinding;

/** Views of the storyboard history page: the video, its frames list and the modify and regenerate buttons. */
public final class ActivityAiChangeBoardHistoryBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final QuateTorTopBarView topBar;
    public final QuateTorVideoView videoView;
    public final QuateTorCircleBallLoadWidget loadWidget;
    public final ConstraintLayout contentLayout;
    /**
     * An included layout's binding rather than a View, so showing, hiding or updating it works
     * through that binding object and its own fields.
     */
    public final IncludedLayoutBinding loadingView;
    public final ConstraintLayout emptyLayout;
    public final ConstraintLayout tipLayout;
    public final ImageView coverImage;
    public final LinearLayoutCompat firstRow;
    public final LinearLayoutCompat secondRow;
    public final LottieAnimationView firstLottieView;
    public final LottieAnimationView secondLottieView;
    /**
     * The RecyclerView shows no items until the screen sets a layout manager and an adapter; the
     * binding sets neither.
     */
    public final RecyclerView recyclerView;
    public final TextView backButton;
    public final TextView modifyButton;
    public final TextView regenerateButton;
    public final TextView titleText;
    public final TextView tipText;

    /**
     * Nineteen arguments assigned by position. The five TextViews, from backButton through
     * tipText, come last and must stay in that order, since swapping two of them still compiles.
     */
    public ActivityAiChangeBoardHistoryBinding(ConstraintLayout rootView, QuateTorTopBarView topBar, QuateTorVideoView videoView, QuateTorCircleBallLoadWidget loadWidget, ConstraintLayout contentLayout, IncludedLayoutBinding loadingView, ConstraintLayout emptyLayout, ConstraintLayout tipLayout, ImageView coverImage, LinearLayoutCompat firstRow, LinearLayoutCompat secondRow, LottieAnimationView firstLottieView, LottieAnimationView secondLottieView, RecyclerView recyclerView, TextView backButton, TextView modifyButton, TextView regenerateButton, TextView titleText, TextView tipText) {
        this.rootView = rootView;
        this.topBar = topBar;
        this.videoView = videoView;
        this.loadWidget = loadWidget;
        this.contentLayout = contentLayout;
        this.loadingView = loadingView;
        this.emptyLayout = emptyLayout;
        this.tipLayout = tipLayout;
        this.coverImage = coverImage;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.firstLottieView = firstLottieView;
        this.secondLottieView = secondLottieView;
        this.recyclerView = recyclerView;
        this.backButton = backButton;
        this.modifyButton = modifyButton;
        this.regenerateButton = regenerateButton;
        this.titleText = titleText;
        this.tipText = tipText;
    }

    /**
     * The return type is View even though rootView is a ConstraintLayout, so callers needing
     * ConstraintLayout methods should read rootView instead.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
