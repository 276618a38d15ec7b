/*
 * Counts the PopVoiceWidget's countdownSeconds up by one each second on the widget's main-thread
 * handler, reposting itself until the count reaches 60.
 */
package com.belmevel.baselib.pop;

import com.belmevel.baselib.widgets.QuateTorVoiceButton;

// Ticks once per second while the pop is shown and dismisses it after 60 seconds.
public final class CountdownTask implements Runnable {
    public final PopVoiceWidget widget;

    public CountdownTask(PopVoiceWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        widget.countdownSeconds++;
        // showPopupWindow starts the count at 1, so the 59th tick, about 59 seconds after showing,
        // ends the countdown.
        if (widget.countdownSeconds == 60) {
            widget.dismiss();
            widget.handler.removeCallbacks(this);
            // Reaching 60 starts recording the same way a release outside the cancel area does. A
            // listener that is not a QuateTorVoiceButton makes the cast throw.
            if (widget.voiceListener == null) {
                return;
            }
            ((QuateTorVoiceButton) widget.voiceListener).onStartRecord();
        } else {
            widget.handler.postDelayed(this, 1000);
        }
    }
}
