/*
 * Cycles the activity's tip text through the given list, showing one entry per run, then posts
 * itself to activity.handler again.
 */
package com.belmevel.quatetor.ui;

import java.util.ArrayList;
import java.util.List;

public final class TextRotateTask implements Runnable {
    public final AiMixVideoScheduleActivity activity;
    public final List texts;
    public int index;

    public TextRotateTask(AiMixVideoScheduleActivity activity, ArrayList texts) {
        this.activity = activity;
        this.texts = texts;
    }

    @Override
    public final void run() {
        int size = texts.size();
        // index % size wraps the position. With 3 texts, runs 0, 1, 2, 3 show items 0, 1, 2, 0; an
        // empty list throws ArithmeticException.
        activity.tipText.setText((CharSequence) texts.get(index % size));
        index++;

        // 再次延迟 10 秒后执行文本更换操作
        activity.handler.postDelayed(this, 10000);
    }
}
