/*
 * Reveals the gender step's choice controls when the printer text finishes. The check group fades
 * in over 500 ms and takes the fragment as its listener, then the bottom bar fades in over 2000 ms
 * and both of its buttons send clicks to the fragment's onClick.
 */
package app.guide;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

public final class GuideGenderPrintDoneListener implements QuateTorPrinterEditText.PrinterStepListener {
    /**
     * The fragment whose binding this listener changes. That binding must already exist when
     * printing ends.
     */
    public final GuideGenderFragment fragment;

    public GuideGenderPrintDoneListener(GuideGenderFragment guideSimpleFragment) {
        fragment = guideSimpleFragment;
    }

    @Override
    public final void onPrintFinished() {
        GuideGenderFragment fragment = this.fragment;
        Animation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(500);
        fragment.binding.guideCheckGroup.setVisibility(View.VISIBLE);
        fragment.binding.guideCheckGroup.startAnimation(fadeInAnimation);
        // From this call on, choices in the check group reach the fragment's onOptionSelected.
        fragment.binding.guideCheckGroup.setOnCheckedListener(fragment);

        Animation bottomBarAnimation = new AlphaAnimation(0.0f, 1.0f);
        bottomBarAnimation.setDuration(2000);
        fragment.binding.bottomBar.setVisibility(View.VISIBLE);
        fragment.binding.bottomBar.startAnimation(bottomBarAnimation);
        fragment.binding.leftButton.setOnClickListener(fragment);
        fragment.binding.rightButton.setOnClickListener(fragment);

    }

    @Override
    public final void onPrintStep() {

    }
}
