package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import com.belmevel.quatetor.widgets.ScalableVideoView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/** Views of the one-click video inspiration page: the collapsing example video with its controls. */
public final class ActivityMivoViaInspirationBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final AppBarLayout appBar;
    public final ImageView playPauseButton;
    public final LinearLayoutCompat errorLayout;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final ImageView loadingView;
    public final ImageView backButton;
    public final ImageView centerPlayButton;
    public final NestedScrollView scrollView;
    public final TextView retryButton;
    public final SeekBar seekBar;
    public final TextView hintText;
    public final TextView currentTimeText;
    public final TextView durationText;
    public final TextView goMivoViaButton;
    public final TextView titleText;
    public final TextView descText;
    public final TextView tipText;
    /**
     * videoView is a ScalableVideoView from the app's widgets, not the platform VideoView used by
     * the plain player bindings.
     */
    public final ScalableVideoView videoView;

    /**
     * All nineteen arguments are stored in the order they are declared as fields. Seven TextViews
     * follow the SeekBar back to back, so their order must match the caller's, or each label goes
     * to the wrong view without any compile error.
     */
    public ActivityMivoViaInspirationBinding(CoordinatorLayout rootView, AppBarLayout appBar, ImageView playPauseButton, LinearLayoutCompat errorLayout, CollapsingToolbarLayout collapsingToolbar, ImageView loadingView, ImageView backButton, ImageView centerPlayButton, NestedScrollView scrollView, TextView retryButton, SeekBar seekBar, TextView hintText, TextView currentTimeText, TextView durationText, TextView goMivoViaButton, TextView titleText, TextView descText, TextView tipText, ScalableVideoView videoView) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.playPauseButton = playPauseButton;
        this.errorLayout = errorLayout;
        this.collapsingToolbar = collapsingToolbar;
        this.loadingView = loadingView;
        this.backButton = backButton;
        this.centerPlayButton = centerPlayButton;
        this.scrollView = scrollView;
        this.retryButton = retryButton;
        this.seekBar = seekBar;
        this.hintText = hintText;
        this.currentTimeText = currentTimeText;
        this.durationText = durationText;
        this.goMivoViaButton = goMivoViaButton;
        this.titleText = titleText;
        this.descText = descText;
        this.tipText = tipText;
        this.videoView = videoView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
