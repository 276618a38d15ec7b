/*
 * Self-reposting runnable that cycles the progress container's width through a list of dp values,
 * one step every 200 ms on the activity's handler. widthIndex carries the position from one run to
 * the next and goes back to 0 after the last entry.
 */
package com.belmevel.quatetor.ui;

import android.view.ViewGroup;

import com.belmevel.baselib.utils.ImageLayoutUtil;

public final class ViewWidthAnimator implements Runnable {
    public final AiFuncTestVideoScheduleActivity activity;
    public final int[] widths;
    public int widthIndex;

    public ViewWidthAnimator(AiFuncTestVideoScheduleActivity activity, int[] widths) {
        this.activity = activity;
        this.widths = widths;
        widthIndex = 0;
    }

    @Override
    public final void run() {
        // widths must hold at least one value. Example with {40, 80, 120}: successive runs set 40,
        // 80 and 120 dp, then 40 again.
        int newWidth = ImageLayoutUtil.dpToPx(widths[widthIndex]);
        ViewGroup.LayoutParams params = activity.progressContainer.getLayoutParams();
        params.width = newWidth;
        activity.progressContainer.setLayoutParams(params);
        widthIndex++;
        if (widthIndex >= widths.length) {
            widthIndex = 0;
        }
        // Reposts itself, so the cycle continues until this runnable is removed from the handler.
        activity.handler.postDelayed(this, 200);
    }
}
