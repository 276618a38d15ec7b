/*
 * Holds the container, back button and title of one video_interested tree, found by the caller. It
 * matches SolveProblemBinding field for field, but the two share no type beyond ViewBinding, so
 * code typed to one cannot take the other.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Views of video_interested: the step container, the back button and the step title. */
public final class VideoInterestedBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final FrameLayout container;
    public final ImageView backButton;
    public final TextView titleText;

    /**
     * Stores the arguments without checks; getRoot returns rootView exactly as given.
     */
    public VideoInterestedBinding(ConstraintLayout rootView, FrameLayout container, ImageView backButton, TextView titleText) {
        this.rootView = rootView;
        this.container = container;
        this.backButton = backButton;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
