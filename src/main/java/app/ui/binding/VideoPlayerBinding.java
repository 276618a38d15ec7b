/*
 * Holds a video player screen on a ConstraintLayout: the player view, cover and control images, a
 * points view, two text views, a spacer and two inner layouts. Each is passed to the constructor
 * and kept in a public field that callers use directly.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevel.baselib.widgets.QuateTorPointsView;

import xyz.doikki.videoplayer.player.VideoView;

public final class VideoPlayerBinding implements androidx.viewbinding.ViewBinding {
    public final android.view.View rootView;

    public final VideoView videoView;
    public final View overlay;
    public final TextView titleText;
    /**
     * Holds the constructor's errorLayout argument, not its controlsLayout argument.
     */
    public final ConstraintLayout controlsLayout;
    /**
     * Holds the constructor's controlsLayout argument. When editing either inner layout, check
     * which argument feeds which field.
     */
    public final ConstraintLayout bottomLayout;
    public final TextView timeText;
    public final QuateTorPointsView pointsView;
    public final Space spacer;
    public final ImageView coverImage;
    public final ImageView backButton;
    public final ImageView clearButton;
    public final ImageView pickedImage;
    public final ImageView muteButton;

    /**
     * Arguments follow layout order rather than field order. contentOverlay fills overlay, and the
     * two inner layouts cross over into controlsLayout and bottomLayout as noted on those fields.
     */
    public VideoPlayerBinding(ConstraintLayout root, QuateTorPointsView pointsView, View contentOverlay, ImageView coverImage, ImageView backButton, ImageView clearButton, ImageView pickedImage, ImageView muteButton, VideoView videoView, ConstraintLayout errorLayout, ConstraintLayout controlsLayout, TextView timeText, Space spacer, TextView titleText) {
        this.rootView = root;
        this.pointsView = pointsView;
        this.overlay = contentOverlay;
        this.coverImage = coverImage;
        this.backButton = backButton;
        this.clearButton = clearButton;
        this.pickedImage = pickedImage;
        this.muteButton = muteButton;
        this.videoView = videoView;
        this.controlsLayout = errorLayout;
        this.bottomLayout = controlsLayout;
        this.timeText = timeText;
        this.spacer = spacer;
        this.titleText = titleText;
    }

    public final android.view.View getRoot() {
        return rootView;
    }
}
