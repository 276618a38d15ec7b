/*
 * Action 0 schedules a new instance with action 1 on the activity's UI handler 300 ms later;
 * action 1, or any other code, scrolls the answer to the bottom.
 */
package com.belmevel.libaimusic;

public final class ScrollDelayRunnable implements Runnable {
    public final int action;
    public final BeltaRaScriptAnswerActivity activity;

    public ScrollDelayRunnable(BeltaRaScriptAnswerActivity beltaRaScriptAnswerActivity, int action) {
        this.action = action;
        this.activity = beltaRaScriptAnswerActivity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.activity.uiHandler.postDelayed(new ScrollDelayRunnable(this.activity, 1), 300);
                return;
            default:
                this.activity.binding.scrollView.fullScroll(130);
                return;
        }
    }
}
