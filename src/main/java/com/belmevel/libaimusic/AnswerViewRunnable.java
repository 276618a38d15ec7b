/*
 * Runs one of three UI steps on BeltaRaScriptAnswerActivity, chosen by the action code: restore
 * the answer view, schedule a bottom scroll 300 ms later, or scroll to the bottom at once.
 */
package com.belmevel.libaimusic;

import android.view.View;

public final class AnswerViewRunnable implements Runnable {
    public final int action;
    public final BeltaRaScriptAnswerActivity activity;

    public AnswerViewRunnable(BeltaRaScriptAnswerActivity beltaRaScriptAnswerActivity, int action) {
        this.action = action;
        this.activity = beltaRaScriptAnswerActivity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                // Action 0 hides view3, shows imageView8 only when showScrollButton is set, resets
                // the status bar colour and scrolls back to savedScrollY.
                this.activity.binding.view3.setVisibility(View.GONE);
                if (this.activity.showScrollButton) {
                    this.activity.binding.imageView8.setVisibility(View.VISIBLE);
                }
                this.activity.getWindow().setStatusBarColor(this.activity.getColor(R.color.color_121212));
                this.activity.binding.scrollView.smoothScrollTo(0, this.activity.savedScrollY);
                return;
            case 1:
                this.activity.uiHandler.postDelayed(new AnswerViewRunnable(this.activity, 2), 300);
                return;
            default:
                this.activity.binding.scrollView.fullScroll(130);
                return;
        }
    }
}
