/*
 * Asks the voice view's setting view model to query the owner audio each time this task runs.
 */
package com.belmevel.libaibless.widgets;

public final class LorbeVikStopRunnable implements Runnable {
    public final LorbeVikAiVoiceView view;

    public LorbeVikStopRunnable(LorbeVikAiVoiceView lorbeVikAiVoiceView) {
        this.view = lorbeVikAiVoiceView;
    }

    @Override
    public final void run() {
        this.view.settingViewModel.queryOwnerAudio();
    }
}
