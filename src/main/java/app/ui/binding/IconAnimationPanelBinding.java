/*
 * Keeps a panel layout's ConstraintLayout root together with four children: an ImageView, a
 * LottieAnimationView, a FrameLayout and a TextView. All are fixed at construction in final fields
 * typed like the constructor parameters, and only getRoot() exposes the private root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class IconAnimationPanelBinding implements ViewBinding {
    // 根视图，供 getRoot() 返回
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final FrameLayout frameView;

    @NonNull
    public final TextView labelText;
    public IconAnimationPanelBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView imageView,
            @NonNull LottieAnimationView animationView,
            @NonNull FrameLayout frameView,
            @NonNull TextView labelText,
            int variant) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.animationView = animationView;
        this.frameView = frameView;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Gives back the same ConstraintLayout the constructor stored, typed as View to match the
        // ViewBinding interface.
        return rootView;
    }
}
