/*
 * Holds the views of the restore screen: a zoomable picture, a crop frame with its guide image and
 * container, the close button, three texts and a top background. Every field is final and set once
 * by the constructor, and getRoot returns the outer ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.github.chrisbanes.photoview.PhotoView;

/** Views of the CalnoVikRestoreActivity screen. */
public final class QuateTorFragmentBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout cCropView;
    public final FrameLayout cropFrame;
    public final ImageView imgCropGuide;
    public final ImageView imgPageClose;
    /**
     * PhotoView comes from the chrisbanes PhotoView library: an ImageView that handles pinch zoom
     * and panning itself.
     */
    public final PhotoView photoView;
    public final TextView tvCorrectRestore;
    public final TextView tvHowToChoice;
    public final TextView tvRestoreRemind;
    public final View viewTopBg;

    /**
     * Two ConstraintLayouts, two ImageViews and three TextViews appear side by side here, so
     * callers must pass them in exactly this order.
     */
    public QuateTorFragmentBinding(ConstraintLayout rootView, ConstraintLayout cCropView, FrameLayout cropFrame, ImageView imgCropGuide, ImageView imgPageClose, PhotoView photoView, TextView tvCorrectRestore, TextView tvHowToChoice, TextView tvRestoreRemind, View viewTopBg) {
        this.rootView = rootView;
        this.cCropView = cCropView;
        this.cropFrame = cropFrame;
        this.imgCropGuide = imgCropGuide;
        this.imgPageClose = imgPageClose;
        this.photoView = photoView;
        this.tvCorrectRestore = tvCorrectRestore;
        this.tvHowToChoice = tvHowToChoice;
        this.tvRestoreRemind = tvRestoreRemind;
        this.viewTopBg = viewTopBg;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
