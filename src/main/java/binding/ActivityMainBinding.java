/*
 * Holds the views of one inflated main-activity layout as public final references, filled once by
 * the constructor and never reassigned. The ConstraintLayout passed first is the layout root, and
 * getRoot returns it. Every other field is a view inside that root, including a custom tab layout,
 * a gift animation widget and a BlurView. The binding only stores references and checks none of
 * them for null, so callers reach views through these fields after construction.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belmevel.quatetor.widgets.AiMainPageTabLayout;
import com.belmevel.quatetor.widgets.QuateTorSubGiftAnimWidget;

import eightbitlab.com.blurview.BlurView;

/**
 * Views of activity_main, looked up by MainActivity.inflateContentView.
 */
public final class ActivityMainBinding implements ViewBinding {
    /**
     * Root of the layout and the same object getRoot returns, so a caller that sets the activity's
     * content from getRoot attaches the whole tree, including every field below.
     */
    public final ConstraintLayout rootView;
    public final QuateTorSubGiftAnimWidget giftAnimWidget;
    public final BlurView blurView;
    public final FrameLayout fragmentContainer;
    public final ImageView deepSeekButton;
    public final ImageView headerIcon;
    public final ImageView cancelEditButton;
    public final ImageView actionButton;
    public final ImageView personalCenterButton;
    public final Space statusBarSpace;
    public final AiMainPageTabLayout tabLayout;
    public final TextView selectAllText;
    public final TextView titleText;
    public final TextView worksText;
    public final TextView extraTitleText;
    public final View titleDivider;
    public final View tipsDot;
    public final View headerBackground;

    /**
     * Arguments are assigned by position, so a caller must pass the views in exactly this order.
     * Swapping two of the same type, such as two of the five ImageViews or four TextViews,
     * compiles but binds the wrong view.
     */
    public ActivityMainBinding(ConstraintLayout rootView, QuateTorSubGiftAnimWidget giftAnimWidget, BlurView blurView,
                               FrameLayout fragmentContainer, ImageView deepSeekButton, ImageView headerIcon,
                               ImageView cancelEditButton, ImageView actionButton, ImageView personalCenterButton,
                               Space statusBarSpace, AiMainPageTabLayout tabLayout, TextView selectAllText,
                               TextView titleText, TextView worksText, TextView extraTitleText, View titleDivider,
                               View tipsDot, View headerBackground) {
        this.rootView = rootView;
        this.giftAnimWidget = giftAnimWidget;
        this.blurView = blurView;
        this.fragmentContainer = fragmentContainer;
        this.deepSeekButton = deepSeekButton;
        this.headerIcon = headerIcon;
        this.cancelEditButton = cancelEditButton;
        this.actionButton = actionButton;
        this.personalCenterButton = personalCenterButton;
        this.statusBarSpace = statusBarSpace;
        this.tabLayout = tabLayout;
        this.selectAllText = selectAllText;
        this.titleText = titleText;
        this.worksText = worksText;
        this.extraTitleText = extraTitleText;
        this.titleDivider = titleDivider;
        this.tipsDot = tipsDot;
        this.headerBackground = headerBackground;
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout, so callers get the root with its
     * concrete type and need no cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
