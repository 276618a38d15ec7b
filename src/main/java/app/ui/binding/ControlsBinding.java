/*
 * Holds a ConstraintLayout root and three control views of a layout. The caller supplies
 * layoutVariant, and because the controls are typed View, that value is all a caller has to go on
 * when casting them.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ControlsBinding implements ViewBinding {
    // 布局变体，由调用方传入
    public final int layoutVariant;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final View firstControl;

    @NonNull
    public final View secondControl;

    @NonNull
    public final View thirdControl;

    public ControlsBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull View firstControl,
            @NonNull View secondControl,
            @NonNull View thirdControl,
            int variant) {
        this.layoutVariant = variant;
        this.rootLayout = rootLayout;
        this.firstControl = firstControl;
        this.secondControl = secondControl;
        this.thirdControl = thirdControl;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Each of the four branches returns rootLayout, so layoutVariant never changes which view
        // comes back.
        switch (layoutVariant) {
            case 0:
                return rootLayout;
            case 1:
                return rootLayout;
            case 2:
                return rootLayout;
            default:
                return rootLayout;
        }
    }


}
