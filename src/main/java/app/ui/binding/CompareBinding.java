/*
 * Holds the views of a comparison layout in three shapes, one per constructor, each fixing
 * layoutVariant to 0, 1 or 2 so callers can tell which widget classes the View-typed fields hold.
 * The constructors differ in parameter order as well as in types, and Java chooses among them by
 * argument types, not by parameter names.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.baselib.widgets.QuateTorPointsView;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;
import com.belmevel.baselib.widgets.QuateTorVideoView;
import com.belmevel.baselib.widgets.AiComparisonImageView;

public final class CompareBinding implements ViewBinding {
    // 布局变体，标记由哪个构造函数创建
    public final int layoutVariant;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * compareView is an QuateTorPrinterEditText, ConstraintLayout or AiComparisonImageView.
     * pointsView is an QuateTorVideoView, Group or QuateTorPointsView.
     */
    @NonNull
    public final View compareView;

    @NonNull
    public final View pointsView;

    /**
     * A CardView in variants 0 and 1, and a TextView in variant 2.
     */
    @NonNull
    public final View cardView;

    /**
     * A LottieAnimationView in variant 0, an ImageView in variant 1 and any View in variant 2;
     * secondImage follows the same order with a RecyclerView, an ImageView and any View.
     */
    @NonNull
    public final View firstImage;

    @NonNull
    public final View secondImage;

    @NonNull
    public final TextView titleText;

    /**
     * A TextView in variants 0 and 2 but a LinearLayout in variant 1, which is why it is not typed
     * TextView like titleText.
     */
    @NonNull
    public final View infoText;

    public CompareBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull QuateTorPrinterEditText compareView,
            @NonNull QuateTorVideoView pointsView,
            @NonNull CardView cardView,
            @NonNull LottieAnimationView firstImage,
            @NonNull RecyclerView secondImage,
            @NonNull TextView titleText,
            @NonNull TextView infoText) {
        this.layoutVariant = 0;
        this.rootLayout = rootLayout;
        this.compareView = compareView;
        this.pointsView = pointsView;
        this.cardView = cardView;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.titleText = titleText;
        this.infoText = infoText;
    }

    /**
     * Variant 1 takes the root, the card and an inner ConstraintLayout first, then the Group, the
     * two images, the info layout and the title.
     */
    public CompareBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull CardView cardView,
            @NonNull ConstraintLayout compareView,
            @NonNull Group pointsView,
            @NonNull ImageView firstImage,
            ImageView secondImage,
            @NonNull LinearLayout infoText,
               TextView titleText) {
        this.layoutVariant = 1;
        this.rootLayout = rootLayout;
        this.cardView = cardView;
        this.compareView = compareView;
        this.pointsView = pointsView;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.infoText = infoText;
        this.titleText = titleText;
    }

    /**
     * Variant 2 takes the comparison image view and the points view first, and receives a TextView
     * in the card slot.
     */
    public CompareBinding(
            @NonNull ConstraintLayout rootLayout,
            AiComparisonImageView compareView,
            QuateTorPointsView pointsView,
            TextView titleText,
            TextView infoText,
            @NonNull TextView cardView,
            @NonNull View firstImage,
            @NonNull View secondImage) {
        this.layoutVariant = 2;
        this.rootLayout = rootLayout;
        this.compareView = compareView;
        this.pointsView = pointsView;
        this.titleText = titleText;
        this.infoText = infoText;
        this.cardView = cardView;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Every branch returns rootLayout, so the result is the same whatever layoutVariant holds.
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
