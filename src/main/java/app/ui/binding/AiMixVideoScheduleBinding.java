/*
 * Holds the views of the mix-video schedule screen so the activity can work with each through a
 * typed final field. These include the effect progress bar, mix clip view, video player, download
 * panels, control groups, cover image, buttons and text labels. The activity passes every view
 * into the constructor already resolved. The binding searches for nothing and does nothing beyond
 * storing them and returning the root. getRoot is declared to return ConstraintLayout, so callers
 * holding this class get the root without a cast.
 */
package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.appcompat.widget.LinearLayoutCompat;
import com.airbnb.lottie.LottieAnimationView;
import android.widget.ProgressBar;
import com.belmevel.quatetor.widgets.QuateTorEffectProgressBar;
import com.belmevel.baselib.widgets.QuateTorMixVideoClipView;
import com.belmevel.baselib.widgets.QuateTorVideoView;
import android.widget.TextView;
import android.view.View;
import androidx.viewbinding.ViewBinding;

/**
 * Views of activity_ai_mix_video_schedule, looked up by AiMixVideoScheduleActivity.inflateContentView.
 */
public final class AiMixVideoScheduleBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final QuateTorEffectProgressBar effectProgressBar;
    /**
     * clipView is typed as the mix clip widget, a different class from the clip widgets in the
     * other schedule binding; only the reference is held here.
     */
    public final QuateTorMixVideoClipView clipView;
    public final QuateTorVideoView videoView;
    public final ConstraintLayout downloadProgressLayout;
    public final ConstraintLayout downloadDoneLayout;
    public final LinearLayout bottomLayout;
    public final ConstraintLayout stageLayout;
    public final ConstraintLayout panelLayout;
    public final LinearLayoutCompat actionsLayout;
    public final ConstraintLayout overlayLayout;
    /**
     * progressGroup, controlsGroup and extraGroup are ConstraintLayout Group helpers. A visibility
     * set on one is applied to each view it references, so one call shows or hides a whole set.
     */
    public final Group progressGroup;
    public final Group controlsGroup;
    public final Group extraGroup;
    public final ImageView coverImage;
    public final ImageView fullscreenButton;
    public final ImageView historyButton;
    public final ImageView moreButton;
    public final ImageView playPauseButton;
    public final LottieAnimationView loadingAnimation;
    public final LinearLayout progressContainer;
    public final ProgressBar downloadProgressBar;
    public final TextView tipText;
    public final TextView scriptButton;
    public final TextView debugButton;
    public final TextView downloadProgressText;
    public final TextView statusText;
    public final TextView hintText;
    public final TextView labelView;
    public final TextView downloadButton;
    public final TextView titleView;
    public final TextView saveButton;
    public final TextView durationText;
    public final TextView timeText;
    /**
     * generatingOverlay and generatingMask are held as plain View, so only View-level operations
     * such as visibility, alpha and click handling are available without casting.
     */
    public final View generatingOverlay;
    public final View generatingMask;

    /**
     * The 36 views are stored by position with no checks. Twelve are TextView and six are
     * ConstraintLayout, so swapping two of the same type still compiles. The caller's argument
     * order must therefore match the field each value is meant for.
     */
    public AiMixVideoScheduleBinding(ConstraintLayout rootView, QuateTorEffectProgressBar effectProgressBar, QuateTorMixVideoClipView clipView, QuateTorVideoView videoView, ConstraintLayout downloadProgressLayout, ConstraintLayout downloadDoneLayout, LinearLayout bottomLayout, ConstraintLayout stageLayout, ConstraintLayout panelLayout, LinearLayoutCompat actionsLayout, ConstraintLayout overlayLayout, Group progressGroup, Group controlsGroup, Group extraGroup, ImageView coverImage, ImageView fullscreenButton, ImageView historyButton, ImageView moreButton, ImageView playPauseButton, LottieAnimationView loadingAnimation, LinearLayout progressContainer, ProgressBar downloadProgressBar, TextView tipText, TextView scriptButton, TextView debugButton, TextView downloadProgressText, TextView statusText, TextView hintText, TextView labelView, TextView downloadButton, TextView titleView, TextView saveButton, TextView durationText, TextView timeText, View generatingOverlay, View generatingMask) {
        this.rootView = rootView;
        this.effectProgressBar = effectProgressBar;
        this.clipView = clipView;
        this.videoView = videoView;
        this.downloadProgressLayout = downloadProgressLayout;
        this.downloadDoneLayout = downloadDoneLayout;
        this.bottomLayout = bottomLayout;
        this.stageLayout = stageLayout;
        this.panelLayout = panelLayout;
        this.actionsLayout = actionsLayout;
        this.overlayLayout = overlayLayout;
        this.progressGroup = progressGroup;
        this.controlsGroup = controlsGroup;
        this.extraGroup = extraGroup;
        this.coverImage = coverImage;
        this.fullscreenButton = fullscreenButton;
        this.historyButton = historyButton;
        this.moreButton = moreButton;
        this.playPauseButton = playPauseButton;
        this.loadingAnimation = loadingAnimation;
        this.progressContainer = progressContainer;
        this.downloadProgressBar = downloadProgressBar;
        this.tipText = tipText;
        this.scriptButton = scriptButton;
        this.debugButton = debugButton;
        this.downloadProgressText = downloadProgressText;
        this.statusText = statusText;
        this.hintText = hintText;
        this.labelView = labelView;
        this.downloadButton = downloadButton;
        this.titleView = titleView;
        this.saveButton = saveButton;
        this.durationText = durationText;
        this.timeText = timeText;
        this.generatingOverlay = generatingOverlay;
        this.generatingMask = generatingMask;
    }

    /**
     * Covariant override of ViewBinding.getRoot; through the ViewBinding interface the same object
     * is seen as a View.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
