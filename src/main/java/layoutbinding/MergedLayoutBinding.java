/*
 * Holds the views of a merged layout as final fields and returns the ConstraintLayout root through
 * ViewBinding.
 */
package layoutbinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/** Views of video_load_success; kind is the layout case of the merged binding (2 there). */
public final class MergedLayoutBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final LinearLayout contentLayout;
    public final LottieAnimationView animationView;
    public final View actionView;

    /**
     * Nothing is looked up here. The caller finds the views first and passes them in, and they are
     * kept exactly as passed.
     */
    public MergedLayoutBinding(ConstraintLayout rootView, LinearLayout contentLayout, LottieAnimationView animationView, View actionView, int kind) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.animationView = animationView;
        this.actionView = actionView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
