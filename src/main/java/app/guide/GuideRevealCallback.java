/*
 * Printer step listener that GuideTypingCallback installs on a GuideChoiceFragment's second input
 * field, so it runs only after the radio-group fade has ended. On each step start, the check group
 * appears with a 500 ms fade and the content layout with a 2000 ms fade. The two option views then
 * send their clicks to the fragment.
 */
package app.guide;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.belmevel.quatetor.widgets.QuateTorGuideCheckRadioGroup;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

/** Fades in the check group and the linear layout, then registers the fragment as their listener. */
public final class GuideRevealCallback implements QuateTorPrinterEditText.PrinterStepListener {
    public final GuideChoiceFragment owner;

    public GuideRevealCallback(GuideChoiceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStepStart() {
        GuideChoiceFragment fragment = owner;
        Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(500L);
        fragment.binding.checkGroup.setVisibility(View.VISIBLE);
        fragment.binding.checkGroup.startAnimation(fadeIn);
        // The check listener is attached as the fade begins, so a choice can register while the
        // group is still partly transparent.
        fragment.binding.checkGroup.setOnCheckedListener(fragment);

        GuideChoiceFragment fragment1 = owner;
        Animation fadeIn1 = new AlphaAnimation(0.0f, 1.0f);
        fadeIn1.setDuration(2000L);
        fragment1.binding.layoutContent.setVisibility(View.VISIBLE);
        fragment1.binding.layoutContent.startAnimation(fadeIn1);

        // Both options share the fragment as their click listener, so the fragment must tell them
        // apart by view.
        fragment1.binding.firstOption.setOnClickListener(fragment1);
        fragment1.binding.secondOption.setOnClickListener(fragment1);
    }

    @Override
    public void onStepEnd() {
    }
}
