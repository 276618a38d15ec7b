/*
 * Shows each entry of the given list in turn in the activity's intro text, formatted through the
 * ai_box_intro_func string. It reposts itself every 1000 ms on the activity's handler.
 */
package app.guide;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.guide.GuideAiStartLoadActivity;

import java.util.ArrayList;
import java.util.List;

public final class TextCycleRunner implements Runnable {

    public final GuideAiStartLoadActivity activity;
    public int index;
    /**
     * The list is kept by reference, so changes made to it between runs change the cycle.
     */
    public final List texts;

    public TextCycleRunner(GuideAiStartLoadActivity activity, ArrayList texts) {
        this.activity = activity;
        this.texts = texts;
        index = 0;
    }

    @Override
    public final void run() {
        // An empty list makes the first run throw IndexOutOfBoundsException.
        String aiFuncName = (String) texts.get(index);
        activity.binding.introText.setText(activity.getString(R.string.ai_box_intro_func, aiFuncName));
        index++;
        // Stops after the last entry without reposting, so the last text stays on screen. With
        // three texts, indexes 0, 1 and 2 are shown and then the cycle ends.
        if (index == texts.size()) {
            return;
        }
        activity.handler.postDelayed(this, 1000);
    }
}
