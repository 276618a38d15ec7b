/*
 * Holds the views of a control panel layout in two shapes, marked by layoutVariant 1 and 0, so
 * callers cast the View-typed fields only after reading that tag. Both constructors fill all ten
 * fields. iconView, buttonContainer, titleText and subtitleText keep narrow types that both shapes
 * meet, while the buttons, contentLayout and footerView vary.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

/**
 * 控制面板绑定
 */
public  final class PanelBinding implements ViewBinding {
    // 布局变体，标记由哪个构造函数创建
    public final int layoutVariant;

    @NonNull
    public  final ConstraintLayout rootLayout;

    /**
     * The buttons and contentLayout are typed View because variant 1 passes ImageView, Group and
     * ProgressBar, while variant 0 passes QuateTorPrinterEditText and NestedScrollView. Check
     * layoutVariant before casting.
     */
    @NonNull
    public  final View firstButton;

    @NonNull
    public  final View secondButton;

    @NonNull
    public  final View thirdButton;

    @NonNull
    public  final ImageView iconView;

    /**
     * A LinearLayout in both variants.
     */
    @NonNull
    public  final LinearLayout buttonContainer;

    @NonNull
    public  final View contentLayout;

    /**
     * titleText and subtitleText are TextViews in both variants and can be used without casts.
     */
    @NonNull
    public  final TextView titleText;

    @NonNull
    public  final TextView subtitleText;

    /**
     * A ConstraintLayout in variant 1 and a VideoView in variant 0.
     */
    @NonNull
    public  final View footerView;

    /**
     * Variant 1. firstButton and thirdButton are ImageViews, secondButton is a Group and
     * contentLayout is a ProgressBar.
     */
    public PanelBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ImageView firstButton,
            @NonNull Group secondButton,
            @NonNull ImageView thirdButton,
            @NonNull ImageView iconView,
            @NonNull LinearLayout buttonContainer,
            @NonNull ProgressBar contentLayout,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull ConstraintLayout footerView
            ) {
        this.layoutVariant = 1;
        this.rootLayout = rootLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.iconView = iconView;
        this.buttonContainer = buttonContainer;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerView = footerView;
    }

    /**
     * Variant 0. The three buttons are QuateTorPrinterEditText. iconView is a LottieAnimationView,
     * which is an ImageView subclass, and footerView is a VideoView.
     */
    public PanelBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull QuateTorPrinterEditText firstButton,
            @NonNull QuateTorPrinterEditText secondButton,
            @NonNull QuateTorPrinterEditText thirdButton,
            @NonNull LinearLayout buttonContainer,
            @NonNull LottieAnimationView iconView,
            @NonNull NestedScrollView contentLayout,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull VideoView footerView
            ) {
        // The tag 0 is what tells callers that the buttons here can be cast to
        // QuateTorPrinterEditText and contentLayout to NestedScrollView.
        this.layoutVariant = 0;
        this.rootLayout = rootLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.buttonContainer = buttonContainer;
        this.iconView = iconView;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        // footerView takes android.widget.VideoView, the framework class imported by this file.
        this.footerView = footerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns rootLayout for both variants, typed as View.
        return rootLayout;
    }
}
