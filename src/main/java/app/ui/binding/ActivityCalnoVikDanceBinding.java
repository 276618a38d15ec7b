/*
 * Holds the views of the dance example screen so callers reach them through typed final fields
 * instead of repeated lookups. Whoever builds it passes every view into the constructor already
 * resolved. Nothing is looked up or checked here, and getRoot hands back the same ConstraintLayout
 * given as rootView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belmevel.quatetor.widgets.ScalableVideoView;

/** Views of activity_calno_vik_dance: the example video, its play and back buttons, the error row. */
public final class ActivityCalnoVikDanceBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final LinearLayoutCompat errorLayout;
    public final ImageView rotateImage;
    public final ImageView backButton;
    public final ImageView playButton;
    public final TextView refreshButton;
    public final TextView hintText;
    public final TextView makeButton;
    public final TextView titleText;
    public final ScalableVideoView videoView;

    /**
     * Each argument is stored as given with no null check, so a missing view surfaces later as a
     * null field rather than here.
     */
    public ActivityCalnoVikDanceBinding(ConstraintLayout rootView, LinearLayoutCompat errorLayout, ImageView rotateImage,
                                        ImageView backButton, ImageView playButton, TextView refreshButton,
                                        TextView hintText, TextView makeButton, TextView titleText,
                                        ScalableVideoView videoView) {
        this.rootView = rootView;
        this.errorLayout = errorLayout;
        this.rotateImage = rotateImage;
        this.backButton = backButton;
        this.playButton = playButton;
        this.refreshButton = refreshButton;
        this.hintText = hintText;
        this.makeButton = makeButton;
        this.titleText = titleText;
        this.videoView = videoView;
    }

    /**
     * Returns the stored root typed as View; the same object is also public as rootView.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
