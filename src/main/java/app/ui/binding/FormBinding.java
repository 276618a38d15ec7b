/*
 * Holds the fields of a form layout, built through one of three constructors that set
 * layoutVariant to 0, 1 or 2. The same field names receive different widget classes depending on
 * the constructor; for example, checkboxThree is a CheckBox, a VideoView or a LinearLayout. Fields
 * are therefore typed by the nearest common class, and callers cast only after checking
 * layoutVariant.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

public final class FormBinding implements ViewBinding {
    // 布局变体，标记由哪个构造函数创建
    public final int layoutVariant;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * A QuateTorPrinterEditText in variants 0 and 1 and an ImageView in variant 2.
     */
    @NonNull
    public final View inputField;

    /**
     * checkboxOne holds a CheckBox in variants 0 and 2 but an QuateTorPrinterEditText in variant 1.
     */
    @NonNull
    public final TextView checkboxOne;

    /**
     * A CheckBox in variants 0 and 2 and a NestedScrollView in variant 1.
     */
    @NonNull
    public final View checkboxTwo;

    @NonNull
    public final View checkboxThree;

    /**
     * imageView is a ConstraintLayout, an QuateTorPrinterEditText or an ImageView, depending on the
     * variant.
     */
    @NonNull
    public final View imageView;

    /**
     * A LinearLayout in all three variants, so it can be used without a cast.
     */
    @NonNull
    public final LinearLayout contentLayout;

    /**
     * A LottieAnimationView in variants 0 and 1; variant 2 accepts any View.
     */
    @NonNull
    public final View animationView;

    /**
     * titleText and subtitleText are TextViews in every variant.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Variant 0 fills three CheckBox slots, puts the edit text in inputField and a
     * ConstraintLayout in the imageView slot.
     */
    public FormBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull QuateTorPrinterEditText inputField,
            @NonNull CheckBox checkboxOne,
            @NonNull CheckBox checkboxTwo,
            @NonNull CheckBox checkboxThree,
            @NonNull ConstraintLayout imageView,
            @NonNull LinearLayout contentLayout,
            @NonNull LottieAnimationView animationView,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText) {
        this.layoutVariant = 0;
        this.rootLayout = rootLayout;
        this.inputField = inputField;
        this.checkboxOne = checkboxOne;
        this.checkboxTwo = checkboxTwo;
        this.checkboxThree = checkboxThree;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.animationView = animationView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Variant 1. inputField, imageView and checkboxOne are all QuateTorPrinterEditText.
     */
    public FormBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull QuateTorPrinterEditText inputField,
            @NonNull QuateTorPrinterEditText imageView,
            @NonNull QuateTorPrinterEditText checkboxOne,
            @NonNull LinearLayout contentLayout,
            @NonNull LottieAnimationView animationView,
            @NonNull NestedScrollView checkboxTwo,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull VideoView checkboxThree) {
        this.layoutVariant = 1;
        this.rootLayout = rootLayout;
        this.inputField = inputField;
        this.imageView = imageView;
        this.checkboxOne = checkboxOne;
        this.contentLayout = contentLayout;
        this.animationView = animationView;
        this.checkboxTwo = checkboxTwo;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        // checkboxThree receives android.widget.VideoView, the framework class imported by this
        // file.
        this.checkboxThree = checkboxThree;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Every branch returns rootLayout, so the switch does not change the result.
        switch (layoutVariant) {
            case 0:
                return rootLayout;
            case 1:
                return rootLayout;
            default:
                return rootLayout;
        }
    }

    /**
     * Variant 2. Both image slots, imageView and inputField, receive ImageView, and checkboxThree
     * receives a LinearLayout.
     */
    public FormBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull CheckBox checkboxOne,
            @NonNull CheckBox checkboxTwo,
            @NonNull ImageView imageView,
            @NonNull ImageView inputField,
            @NonNull LinearLayout contentLayout,
            @NonNull LinearLayout checkboxThree,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            View animationView) {
        this.layoutVariant = 2;
        this.rootLayout = rootLayout;
        this.checkboxOne = checkboxOne;
        this.checkboxTwo = checkboxTwo;
        this.imageView = imageView;
        this.inputField = inputField;
        this.contentLayout = contentLayout;
        this.checkboxThree = checkboxThree;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.animationView = animationView;
    }

}
