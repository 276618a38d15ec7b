/*
 * A plain holder: the caller finds the views of one guide_v2 tree and passes them in, and getRoot
 * returns that tree's ConstraintLayout.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Views of guide_v2: back icon, page container and page counter. */
public final class GuideV2Binding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView backView;
    public final FrameLayout container;
    public final TextView pageText;

    /**
     * No lookup happens here, so nothing checks that the views belong to rootView.
     */
    public GuideV2Binding(ConstraintLayout rootView, ImageView backView, FrameLayout container, TextView pageText) {
        this.rootView = rootView;
        this.backView = backView;
        this.container = container;
        this.pageText = pageText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
