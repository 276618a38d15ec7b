/*
 * Wraps a check box layout for the ViewBinding interface and exposes its ConstraintLayout root
 * through the rootLayout field and getRoot().
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * 复选绑定2
 */
public final class CheckBoxBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    public CheckBoxBinding2(
            @NonNull ConstraintLayout rootLayout,
            @NonNull CheckBox firstCheckBox,
            @NonNull CheckBox secondCheckBox,
            @NonNull LinearLayout firstLayout,
            LinearLayout secondLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the same ConstraintLayout the constructor received, typed as View.
        return rootLayout;
    }
}
