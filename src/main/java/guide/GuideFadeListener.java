package guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.belmevel.quatetor.ui.guide.GuideActivity;

/** Starts the guide's step animation once the intro image has faded out. */
public final class GuideFadeListener extends AnimatorListenerAdapter {
    public final GuideActivity activity;

    public GuideFadeListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        GuideActivity.startIntroAnimation(activity);
    }
}
