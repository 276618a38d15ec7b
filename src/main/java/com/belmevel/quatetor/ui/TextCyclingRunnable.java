/*
 * Shows each text in turn on the status line, then reposts itself on messageHandler 10000 ms
 * later. texts must not be empty, since index % size divides by size. With two texts it shows the
 * first, the second, the first again, and so on.
 */
package com.belmevel.quatetor.ui;

import java.util.List;

public final class TextCyclingRunnable implements Runnable {
    public int index;
    public final MivoViaMakeResultActivity activity;
    public final List texts;

    public TextCyclingRunnable(MivoViaMakeResultActivity activity, List list) {
        this.activity = activity;
        this.texts = list;
    }

    @Override
    public final void run() {
        int size = texts.size();
        this.activity.binding.statusText.setText((CharSequence) texts.get(this.index % size));
        this.index++;
        this.activity.messageHandler.postDelayed(this, 10000L);
    }
}
