/*
 * Binds a ConstraintLayout root together with a nested TwoViewBinding, so callers reach the
 * included layout's two views and its type tag through innerBinding. The animation view, list and
 * tabs passed in have no fields and are located through the root.
 */
package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;

public final class LottieTabBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final TwoViewBinding innerBinding;

    public LottieTabBinding(ConstraintLayout root, LottieAnimationView lottieView, TwoViewBinding innerBinding, RecyclerView recyclerView, TabLayout tabs) {
        this.root = root;
        this.innerBinding = innerBinding;
    }

    public final ConstraintLayout getRoot() {
        return root;
    }
}
