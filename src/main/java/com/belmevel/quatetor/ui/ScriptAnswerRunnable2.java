/*
 * Hides the tip image on AiScriptAnswerActivity and smoothly scrolls the content view to the
 * activity's scrollY.
 */
package com.belmevel.quatetor.ui;

import android.view.View;

public final class ScriptAnswerRunnable2 implements Runnable {
    public final int action;
    public final AiScriptAnswerActivity activity;
    public ScriptAnswerRunnable2(AiScriptAnswerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
    
@Override
public final void run() {
        // The switch has only a default arm, so every action value takes this path.
        switch (action) {
            default:
                activity.binding.tipIv.setVisibility(View.GONE);
                // scrollY is read when the runnable runs, not when it is created.
                activity.binding.contentScroll.smoothScrollTo(0, activity.scrollY);
                break;
        }
    }
}
