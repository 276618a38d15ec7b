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
    /**
     * Returns the same ViewGroup that callers get from containerView.
     */
    @Override
    @NonNull
    public View getRoot() {
        return containerView;
    }
}
