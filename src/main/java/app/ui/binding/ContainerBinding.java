package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 根容器绑定
 */
public final class ContainerBinding implements ViewBinding {
    @NonNull
    public final ViewGroup containerView;
    /**
     * containerView is also the root returned by getRoot().
     */
    public ContainerBinding(@NonNull ViewGroup containerView, @NonNull View rootView) {
        this.containerView = containerView;
    }

    /** A root that is its own only view. */
    public ContainerBinding(@NonNull ViewGroup containerView) {
        this.containerView = containerView;
    }

    /** The included empty view's binding, for layouts that have one. */
    public Object emptyBinding;
    /** The content shown when the list is not empty. */
    public View contentView;

    /** A list layout: the root, the included empty view's binding and the content view. */
    public ContainerBinding(@NonNull ViewGroup containerView, Object emptyBinding, View contentView, int variant) {
        this.containerView = containerView;
        this.emptyBinding = emptyBinding;
        this.contentView = contentView;
    }
    /**
     * Returns the same ViewGroup that callers get from containerView.
     */
    @Override
    @NonNull
    public View getRoot() {
        return containerView;
    }
}
