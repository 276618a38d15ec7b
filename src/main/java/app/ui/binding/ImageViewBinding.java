/*
 * Binds a ConstraintLayout root and a single ImageView, exposing the root as a View through
 * getRoot() and the image as a public field.
 */
package app.ui.binding;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ImageViewBinding implements androidx.viewbinding.ViewBinding {
    public final android.view.View rootView;

    public final ImageView image;

    public ImageViewBinding(ConstraintLayout root, ImageView image, int unused) {
        this.rootView = root;
        this.image = image;
    }

    public final android.view.View getRoot() {
        return rootView;
    }
}
