/*
 * Polls every 600 ms until the input text's printing has finished, then stops the auto-scroll
 * loop, labels and enables the send button and makes the input editable.
 */
package com.belmevel.libaimusic.ui.fragment;

import com.belmevel.libaimusic.R;

public final class WaitForEditReadyTask implements Runnable {

    public final BeltaRaFragment fragment;

    public WaitForEditReadyTask(BeltaRaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        BeltaRaFragment fragment = this.fragment;
        // Until printFinished is true the task reposts itself, so a single post keeps it polling
        // with no attempt limit.
        if (fragment.inputText.printFinished) {
            fragment.mainHandler.removeCallbacks(fragment.layoutListener);
            this.fragment.sendButton.setText(R.string.string_use_song_words_born_song);
            this.fragment.sendButton.setEnabled(true);
            this.fragment.inputText.setWidgetEditable(true);
            this.fragment.inputText.finishPrinting();
        } else {
            // 未完成时每600毫秒再检查一次
            this.fragment.mainHandler.postDelayed(this, 600);
        }
    }
}
