/*
 * Keeps the crop screen's views as the constructor receives them: a size-choice section with its
 * list and a crop section with a zoomable PhotoView in a frame, plus close and confirm controls.
 * getRoot returns the outer ConstraintLayout.
 */
package viewbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.github.chrisbanes.photoview.PhotoView;

/** Views of the CropPicActivity screen. */
public final class ActivityCropPicBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * chooseSizeLayout and cropViewLayout are two separate ConstraintLayouts, distinct from
     * rootView, that hold the screen's two parts.
     */
    public final ConstraintLayout chooseSizeLayout;
    public final ConstraintLayout cropViewLayout;
    public final FrameLayout cropFrame;
    public final ImageView closeImage;
    /**
     * PhotoView is the chrisbanes library's ImageView with pinch zoom and panning.
     */
    public final PhotoView photoView;
    public final RecyclerView sizeList;
    /**
     * The confirm control is a TextView, not a Button.
     */
    public final TextView sureButton;

    public ActivityCropPicBinding(ConstraintLayout rootView, ConstraintLayout chooseSizeLayout, ConstraintLayout cropViewLayout, FrameLayout cropFrame, ImageView closeImage, PhotoView photoView, RecyclerView sizeList, TextView sureButton) {
        this.rootView = rootView;
        this.chooseSizeLayout = chooseSizeLayout;
        this.cropViewLayout = cropViewLayout;
        this.cropFrame = cropFrame;
        this.closeImage = closeImage;
        this.photoView = photoView;
        this.sizeList = sizeList;
        this.sureButton = sureButton;
    }

    /**
     * The declared return type is View; callers who need the ConstraintLayout read rootView.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
