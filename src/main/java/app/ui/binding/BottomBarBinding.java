/*
 * Holds the views of a bottom bar layout, so callers reach them through fields instead of repeated
 * lookups, and hands the ConstraintLayout root to the ViewBinding interface. Every field is final
 * and set only in the constructor, so a binding cannot change once it is built.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * 底部栏绑定
 */
public final class BottomBarBinding implements ViewBinding {
    // 布局变体，由调用方传入
    public final int layoutVariant;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ViewGroup container;

    @NonNull
    public final View firstView;

    @NonNull
    public final View secondView;

    public BottomBarBinding(
            @NonNull ConstraintLayout root,
            @NonNull ViewGroup container,
            @NonNull View firstView,
            @NonNull View secondView,
            int variant) {
        this.layoutVariant = variant;
        this.root = root;
        this.container = container;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Every branch returns root, so any layoutVariant value the caller passed yields the same
        // view.
        switch (layoutVariant) {
            case 0:
                return root;
            case 1:
                return root;
            default:
                return root;
        }
    }

}
