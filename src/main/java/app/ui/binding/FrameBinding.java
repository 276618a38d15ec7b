/*
 * Pairs a ConstraintLayout root with one FrameLayout child. The root is kept private and is
 * reached only through getRoot(), typed as View.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * 框架绑定
 */
public final class FrameBinding implements ViewBinding {
    // 根视图，供 getRoot() 返回
    @NonNull
    private final View root;

    @NonNull
    public final FrameLayout frameView;
    public FrameBinding(
            @NonNull ConstraintLayout root,
            @NonNull FrameLayout frameView) {
        this.root = root;
        this.frameView = frameView;
    }
    @Override
    @NonNull
    public View getRoot() {
        // Returns the ConstraintLayout passed to the constructor.
        return this.root;
    }
}
