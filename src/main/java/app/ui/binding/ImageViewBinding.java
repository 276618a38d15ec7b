package app.ui.binding;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Only the image view is kept; the root layout and the trailing int are accepted and dropped.
 */
public final class ImageViewBinding implements j4.a_2 {
    public final ImageView image;

    public ImageViewBinding(ConstraintLayout root, ImageView image, int unused) {
        this.image = image;
    }

}
