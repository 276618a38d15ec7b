/*
 * Groups views of a guide_loading tree that the caller has already found; the constructor only
 * stores them and getRoot returns the root for the caller to attach.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Views of guide_loading: three progress rows, each an icon and a label. */
public final class GuideLoadingBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView ivFirst;
    public final ImageView ivSecond;
    public final ImageView ivThird;
    public final TextView tvFirst;
    public final TextView tvSecond;
    public final TextView tvThird;

    /**
     * Same-typed arguments are positional: swapping ivFirst and ivSecond, or two labels, still
     * compiles but binds the rows wrongly.
     */
    public GuideLoadingBinding(ConstraintLayout rootView, ImageView ivFirst, ImageView ivSecond, ImageView ivThird,
                               TextView tvFirst, TextView tvSecond, TextView tvThird) {
        this.rootView = rootView;
        this.ivFirst = ivFirst;
        this.ivSecond = ivSecond;
        this.ivThird = ivThird;
        this.tvFirst = tvFirst;
        this.tvSecond = tvSecond;
        this.tvThird = tvThird;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
