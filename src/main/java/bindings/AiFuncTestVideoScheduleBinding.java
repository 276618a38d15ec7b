/*
 * Holds the views of a function-test video schedule page: custom progress, clip and video widgets,
 * two CheckBoxes with two EditTexts, four ConstraintLayout Groups, seven ImageViews, one Lottie
 * animation, seven TextViews and three plain Views. The constructor stores all 34 references once
 * and the class never reassigns them. getRoot returns the root marked @NonNull.
 */
package bindings;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.baselib.widgets.QuateTorVideoClipView;
import com.belmevel.baselib.widgets.QuateTorVideoLoadClipView;
import com.belmevel.baselib.widgets.QuateTorVideoView;
import com.belmevel.quatetor.widgets.QuateTorEffectProgressBar;

/**
 * Views of the function-test video schedule page, looked up by AiFuncTestVideoScheduleActivity.
 */
public final class AiFuncTestVideoScheduleBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final QuateTorEffectProgressBar effectProgressBar;
    public final QuateTorVideoClipView progressClipView;
    public final QuateTorVideoLoadClipView loadClipView;
    public final QuateTorVideoView videoView;
    /**
     * secondArgCheck precedes firstArgCheck, here and in the constructor, while the inputs run
     * first then second. The check and input pairs are therefore not in matching order, and a
     * caller passing them by name order would swap the two CheckBoxes.
     */
    public final CheckBox secondArgCheck;
    public final CheckBox firstArgCheck;
    public final ConstraintLayout containerLayout;
    public final ConstraintLayout contentLayout;
    /**
     * Typed as a ConstraintLayout rather than a button, so it has no button behaviour of its own
     * and any click handling is attached to the container as a whole.
     */
    public final ConstraintLayout scriptButton;
    public final EditText firstArgInput;
    public final EditText secondArgInput;
    /**
     * A ConstraintLayout Group applies its visibility and elevation to every view it references.
     * Setting visibility on one of these four groups therefore shows or hides a whole set of views
     * at once. Which views each group covers is set in the layout.
     */
    public final Group extraGroup;
    public final Group readyGroup;
    public final Group storyboardGroup;
    public final Group loadingGroup;
    public final ImageView headerImage;
    public final ImageView openPlayerButton;
    public final ImageView backButton;
    public final ImageView spinnerView;
    public final ImageView statusIcon;
    public final ImageView moreButton;
    public final ImageView playButton;
    public final LottieAnimationView loadingAnimation;
    public final TextView hintText;
    public final TextView scriptText;
    public final TextView titleText;
    public final TextView scriptDetailText;
    public final TextView pendingText;
    public final TextView statusText;
    public final TextView timeText;
    /**
     * generatingHint, generatingOverlay and progressContainer are typed as plain View, so only
     * generic View methods such as visibility apply to them without a cast.
     */
    public final View generatingHint;
    public final View generatingOverlay;
    public final View progressContainer;

    /**
     * Thirty-four positional arguments. Runs of same-typed views, seven ImageViews, seven
     * TextViews and four Groups, mean a misplaced argument compiles and silently binds the wrong
     * view.
     */
    public AiFuncTestVideoScheduleBinding(ConstraintLayout rootView, QuateTorEffectProgressBar effectProgressBar,
            QuateTorVideoClipView progressClipView, QuateTorVideoLoadClipView loadClipView, QuateTorVideoView videoView,
            CheckBox secondArgCheck, CheckBox firstArgCheck, ConstraintLayout containerLayout,
            ConstraintLayout contentLayout, ConstraintLayout scriptButton, EditText firstArgInput,
            EditText secondArgInput, Group extraGroup, Group readyGroup, Group storyboardGroup, Group loadingGroup,
            ImageView headerImage, ImageView openPlayerButton, ImageView backButton, ImageView spinnerView,
            ImageView statusIcon, ImageView moreButton, ImageView playButton, LottieAnimationView loadingAnimation,
            TextView hintText, TextView scriptText, TextView titleText, TextView scriptDetailText,
            TextView pendingText, TextView statusText, TextView timeText, View generatingHint,
            View generatingOverlay, View progressContainer) {
        this.rootView = rootView;
        this.effectProgressBar = effectProgressBar;
        this.progressClipView = progressClipView;
        this.loadClipView = loadClipView;
        this.videoView = videoView;
        this.secondArgCheck = secondArgCheck;
        this.firstArgCheck = firstArgCheck;
        this.containerLayout = containerLayout;
        this.contentLayout = contentLayout;
        this.scriptButton = scriptButton;
        this.firstArgInput = firstArgInput;
        this.secondArgInput = secondArgInput;
        this.extraGroup = extraGroup;
        this.readyGroup = readyGroup;
        this.storyboardGroup = storyboardGroup;
        this.loadingGroup = loadingGroup;
        this.headerImage = headerImage;
        this.openPlayerButton = openPlayerButton;
        this.backButton = backButton;
        this.spinnerView = spinnerView;
        this.statusIcon = statusIcon;
        this.moreButton = moreButton;
        this.playButton = playButton;
        this.loadingAnimation = loadingAnimation;
        this.hintText = hintText;
        this.scriptText = scriptText;
        this.titleText = titleText;
        this.scriptDetailText = scriptDetailText;
        this.pendingText = pendingText;
        this.statusText = statusText;
        this.timeText = timeText;
        this.generatingHint = generatingHint;
        this.generatingOverlay = generatingOverlay;
        this.progressContainer = progressContainer;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
