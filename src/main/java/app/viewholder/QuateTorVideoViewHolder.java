/*
 * Holds the root and eighteen child views of either of two video-player layouts, with one
 * constructor per layout. The fields are typed broadly enough to accept the widgets of both
 * layouts, so the same field can hold different classes. No field records which layout was bound,
 * so a caller that needs a specific type checks with instanceof before casting. getRoot returns
 * the root layout, which is the first argument to either constructor.
 */
package app.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.belmevel.baselib.widgets.QuateTorDownloadFailedPageViewV2;
import com.belmevel.baselib.widgets.QuateTorPointsView;
import com.belmevel.baselib.widgets.QuateTorVideoSeekBar;

import xyz.doikki.videoplayer.player.VideoView;

public final class QuateTorVideoViewHolder implements ViewBinding {
    public final ImageView backButton;
    public final ConstraintLayout bottomLayout;
    public final View bufferingView;
    public final ConstraintLayout controlsLayout;
    public final View failedView;
    public final ImageView fullscreenButton;
    public final View hintView;
    /**
     * This is a ConstraintLayout in the first layout and a LinearLayout in the second, so only
     * ViewGroup methods apply without a cast.
     */
    public final ViewGroup infoLayout;
    public final ImageView moreButton;
    public final View overlayView;
    public final View pointsView;
    public final View progressView;
    public final ImageView thumbImage;
    public final TextView timeText;
    public final TextView titleText;
    public final ConstraintLayout topLayout;
    /**
     * Holds the player library's VideoView in the first layout and a LinearLayout in the second.
     * In the second layout the framework VideoView goes to videoSurface instead.
     */
    public final ViewGroup videoContainer;
    public final View videoSurface;
    /**
     * Unlike the child views, this field is private and can be reached only through getRoot.
     */
    private final ConstraintLayout root;

    @Override
    public final View getRoot() {
        return this.root;
    }

    /**
     * Layout with the points widget. Here the surface and hint are TextViews, the progress slot is
     * a Space and the video container is the player's VideoView. The layout is the root.
     */
    public QuateTorVideoViewHolder(ConstraintLayout layout, QuateTorPointsView pointsWidget, View overlay, ConstraintLayout controls, ConstraintLayout bottom, ImageView thumb, ImageView fullscreen, ImageView back, ImageView more, ImageView failed, ImageView buffering, VideoView container, TextView title, ConstraintLayout top, ConstraintLayout info, TextView time, Space progress, TextView surface, TextView hint) {
        // The parameter order differs from the second constructor, so callers must match arguments
        // by type and name, not by position.
        this.root = layout;
        this.pointsView = pointsWidget;
        this.overlayView = overlay;
        this.controlsLayout = controls;
        this.bottomLayout = bottom;
        this.thumbImage = thumb;
        this.fullscreenButton = fullscreen;
        this.backButton = back;
        this.moreButton = more;
        this.failedView = failed;
        this.bufferingView = buffering;
        this.videoContainer = container;
        this.titleText = title;
        this.topLayout = top;
        this.infoLayout = info;
        this.timeText = time;
        this.progressView = progress;
        this.videoSurface = surface;
        this.hintView = hint;
    }

    /**
     * Second layout: pointsView holds the seek bar, failedView holds the download-failed page,
     * bufferingView and infoLayout hold LinearLayouts, progressView holds a ProgressBar and
     * hintView holds a plain View.
     */
    public QuateTorVideoViewHolder(ConstraintLayout layout, QuateTorVideoSeekBar seekBar, QuateTorDownloadFailedPageViewV2 failed, ConstraintLayout controls, ConstraintLayout bottom, ConstraintLayout top, ImageView thumb, ImageView fullscreen, ImageView back, ImageView more, LinearLayout buffering, LinearLayout videoContainer, LinearLayout infoLayout, ProgressBar progress, TextView title, TextView time, android.widget.VideoView surface, View overlay, View hint) {
        this.root = layout;
        this.pointsView = seekBar;
        this.failedView = failed;
        this.controlsLayout = controls;
        this.bottomLayout = bottom;
        this.topLayout = top;
        this.thumbImage = thumb;
        this.fullscreenButton = fullscreen;
        this.backButton = back;
        this.moreButton = more;
        this.bufferingView = buffering;
        this.videoContainer = videoContainer;
        this.infoLayout = infoLayout;
        this.progressView = progress;
        this.titleText = title;
        this.timeText = time;
        this.videoSurface = surface;
        this.overlayView = overlay;
        this.hintView = hint;
    }
}
