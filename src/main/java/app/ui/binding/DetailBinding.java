/*
 * Holds the views of a detail screen layout in three shapes; the constructors set layoutVariant to
 * 1, 0 and 2 in the order they appear, and each fills the same ten child fields. Fields whose
 * widget class changes between shapes are typed View, while imageView, titleText, subtitleText and
 * priceText keep narrower types that all three constructors satisfy. Callers read layoutVariant
 * first and cast only after matching it to that constructor's parameter types.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.widgets.ZoomImageInspirationView;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * 详情配置绑定
 */
public final class DetailBinding implements ViewBinding {
    // 布局变体，标记由哪个构造函数创建
    public final int layoutVariant;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Several fields are typed View because their widget differs per variant. headerView is an
     * QuateTorPrinterEditText, LinearLayoutCompat or ConstraintLayout. overlayLayout is a player
     * VideoView, RelativeLayout or plain View. Check layoutVariant before casting.
     */
    @NonNull
    public  final View headerView;

    /**
     * A QuateTorPrinterEditText in variant 1, a ZoomImageInspirationView in variant 0 and a
     * LinearLayout in variant 2.
     */
    @NonNull
    public  final View galleryView;

    @NonNull
    public  final ImageView imageView;

    @NonNull
    public  final TextView titleText;

    @NonNull
    public  final View overlayLayout;

    @NonNull
    public  final TextView subtitleText;

    @NonNull
    public  final TextView priceText;

    /**
     * A LinearLayout in variant 1, a TextView in variant 0 and a RecyclerView in variant 2.
     */
    @NonNull
    public  final View actionOne;

    /**
     * A LottieAnimationView in variant 1, a TextView in variant 0 and any View in variant 2.
     */
    @NonNull
    public  final View actionTwo;

    /**
     * A NestedScrollView in variant 1, a TextView in variant 0 and any View in variant 2.
     */
    @NonNull
    public  final View actionThree;

    /**
     * Variant 1. The header, gallery and price slots all receive QuateTorPrinterEditText, and
     * overlayLayout receives the player library's VideoView rather than the Android framework one.
     */
    public DetailBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull QuateTorPrinterEditText headerView,
            @NonNull QuateTorPrinterEditText galleryView,
            @NonNull QuateTorPrinterEditText priceText,
            @NonNull ImageView imageView,
            @NonNull LinearLayout actionOne,
            @NonNull LottieAnimationView actionTwo,
            @NonNull NestedScrollView actionThree,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull VideoView overlayLayout
            ) {
        this.layoutVariant = 1;
        this.rootLayout = rootLayout;
        this.headerView = headerView;
        this.galleryView = galleryView;
        this.priceText = priceText;
        this.imageView = imageView;
        this.actionOne = actionOne;
        this.actionTwo = actionTwo;
        this.actionThree = actionThree;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.overlayLayout = overlayLayout;
    }

    /**
     * Variant 0. Every child slot takes a concrete widget class, and most of them are TextViews.
     */
    public DetailBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull LinearLayoutCompat headerView,
            @NonNull ZoomImageInspirationView galleryView,
            @NonNull ImageView imageView,
            @NonNull TextView titleText,
            @NonNull RelativeLayout overlayLayout,
            @NonNull TextView subtitleText,
            @NonNull TextView priceText,
            @NonNull TextView actionOne,
            @NonNull TextView actionTwo,
            @NonNull TextView actionThree
            ) {
        this.layoutVariant = 0;
        this.rootLayout = rootLayout;
        this.headerView = headerView;
        this.galleryView = galleryView;
        this.imageView = imageView;
        this.titleText = titleText;
        this.overlayLayout = overlayLayout;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.actionOne = actionOne;
        this.actionTwo = actionTwo;
        this.actionThree = actionThree;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // All branches return rootLayout, so the declared ConstraintLayout return type holds for
        // every variant.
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
     * Variant 2. The header slot takes a ConstraintLayout and actionOne takes the RecyclerView.
     */
    public DetailBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ConstraintLayout headerView,
            @NonNull ImageView imageView,
            @NonNull LinearLayout galleryView,
            @NonNull RecyclerView actionOne,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull TextView priceText,
            @NonNull View actionTwo,
            @NonNull View actionThree,
                View overlayLayout
            ) {
        this.layoutVariant = 2;
        this.rootLayout = rootLayout;
        this.headerView = headerView;
        this.imageView = imageView;
        this.galleryView = galleryView;
        this.actionOne = actionOne;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.actionTwo = actionTwo;
        this.actionThree = actionThree;
        this.overlayLayout = overlayLayout;
    }

}
