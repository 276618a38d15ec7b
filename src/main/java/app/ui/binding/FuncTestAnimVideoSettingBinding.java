/*
 * Wraps the debug settings panel for animation videos: a constraint-layout root, a text view, a
 * Lottie animation, a close image and a ViewPager2, all public final and set once.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;

/** layout_func_test_anim_video_setting_widget: the debug animation-video settings panel. */
public final class FuncTestAnimVideoSettingBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView aiBoxBorn;
    public final LottieAnimationView imgMixScrollToRight;
    public final ImageView imgSettingClose;
    public final ViewPager2 vpChat;

    /**
     * Keeps the five views exactly as passed, in this order and with no null checks; getRoot later
     * returns the root argument unchanged.
     */
    public FuncTestAnimVideoSettingBinding(ConstraintLayout root, TextView aiBoxBorn, LottieAnimationView imgMixScrollToRight,
                                           ImageView imgSettingClose, ViewPager2 vpChat) {
        this.root = root;
        this.aiBoxBorn = aiBoxBorn;
        this.imgMixScrollToRight = imgMixScrollToRight;
        this.imgSettingClose = imgSettingClose;
        this.vpChat = vpChat;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
