/*
 * Holds the views of a guide layout, built either as variant 0 from specific widgets or from
 * generic views with a variant the caller chooses. Both constructors fill the same five child
 * fields, so checkGroup, inputField and animationView are typed View to accept both shapes.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.widgets.QuateTorGuideCheckRadioGroup;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

public final class GuideBinding implements ViewBinding {
    // 布局变体，标记由哪个构造函数创建
    public final int layoutVariant;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * A QuateTorGuideCheckRadioGroup in variant 0 and any View otherwise.
     */
    @NonNull
    public final View checkGroup;

    @NonNull
    public final View inputField;

    /**
     * Variant 0 passes a LottieAnimationView here, which fits because LottieAnimationView extends
     * ImageView.
     */
    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final View animationView;

    /**
     * Variant 0. checkGroup is an QuateTorGuideCheckRadioGroup and inputField an
     * QuateTorPrinterEditText.
     */
    public GuideBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull QuateTorGuideCheckRadioGroup checkGroup,
            @NonNull QuateTorPrinterEditText inputField,
            @NonNull LottieAnimationView iconView,
            @NonNull LottieAnimationView animationView,
            @NonNull TextView labelText) {
        this.layoutVariant = 0;
        this.rootLayout = rootLayout;
        this.checkGroup = checkGroup;
        this.inputField = inputField;
        this.iconView = iconView;
        this.animationView = animationView;
        this.labelText = labelText;
    }

    /**
     * Here the caller chooses layoutVariant, and inputField takes an ImageView instead of the
     * variant 0 edit text, so the value passed decides how readers will cast these fields.
     */
    public GuideBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull View checkGroup,
            @NonNull ImageView inputField,
            @NonNull ImageView iconView,
            @NonNull TextView labelText,
            @NonNull View animationView,
            int variant) {
        this.layoutVariant = variant;
        this.rootLayout = rootLayout;
        this.checkGroup = checkGroup;
        this.inputField = inputField;
        this.iconView = iconView;
        this.labelText = labelText;
        this.animationView = animationView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // All branches return rootLayout, whatever layoutVariant holds.
        switch (layoutVariant) {
            case 0:
                return rootLayout;
            case 1:
                return rootLayout;
            default:
                return rootLayout;
        }
    }

}
