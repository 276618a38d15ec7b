/*
 * Wraps a ConstraintLayout root for the ViewBinding interface and tags the binding with
 * layoutVariant, which the constructor sets to 1.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class VariantRootBinding implements ViewBinding {
    public final int layoutVariant;

    @NonNull
    public final ConstraintLayout rootLayout;

    public VariantRootBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ImageView firstImage,
            @NonNull ImageView secondImage,
            @NonNull TextView labelText,
            int variant) {
        this.layoutVariant = 1;
        this.rootLayout = rootLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns rootLayout, the ConstraintLayout from the constructor, typed as View.
        return rootLayout;
    }

}
