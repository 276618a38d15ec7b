/*
 * Holds the views of the crop-image screen: a CropImageView from the cropper library inside its
 * container, a crop option list in its manage layout, and a title bar with a close button. A
 * confirm text completes the set. Fields are final and set once by the constructor, and getRoot
 * returns the outer ConstraintLayout.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.theartofdev.edmodo.cropper.CropImageView;

/** Views of the CropImageActivity screen. */
public final class ActivityCropImageBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout cropContainer;
    public final ConstraintLayout cropManageLayout;
    public final ConstraintLayout topTitleLayout;
    /**
     * CropImageView is the cropper library's view that shows the image and the adjustable crop
     * window.
     */
    public final CropImageView cropImageView;
    public final ImageView closeButton;
    public final RecyclerView cropList;
    public final TextView sureButton;

    /**
     * Four ConstraintLayouts lead this list and must be passed in this order, since swapping any
     * two compiles and binds the wrong container.
     */
    public ActivityCropImageBinding(ConstraintLayout rootView, ConstraintLayout cropContainer, ConstraintLayout cropManageLayout, ConstraintLayout topTitleLayout, CropImageView cropImageView, ImageView closeButton, RecyclerView cropList, TextView sureButton) {
        this.rootView = rootView;
        this.cropContainer = cropContainer;
        this.cropManageLayout = cropManageLayout;
        this.topTitleLayout = topTitleLayout;
        this.cropImageView = cropImageView;
        this.closeButton = closeButton;
        this.cropList = cropList;
        this.sureButton = sureButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
