/*
 * Runs one of two updates on AiMixVideoScheduleActivity, chosen by kind, which the constructor
 * takes as x. Kind 0 seeks to progress milliseconds and aligns the clip strip. Any other kind
 * enables the playback controls, hides the generating overlays and shows progress as a formatted
 * duration.
 */
package com.belmevel.quatetor.ui;

import android.view.View;

import com.belmevel.baselib.widgets.QuateTorMixVideoClipView;

import time.TimeFormatter;

public final class ScheduleUiRunnable implements Runnable {
    public final int kind;

    public final AiMixVideoScheduleActivity activity;
    public final int progress;

    public ScheduleUiRunnable(AiMixVideoScheduleActivity a, int b, int x) {
        this.kind = x;
        this.activity = a;
        this.progress = b;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                float position = this.progress;
                // The seek goes through runOnUiThread with kind 0, the mix-screen branch of
                // ScheduleSeekRunnable.
                activity.runOnUiThread(new ScheduleSeekRunnable(activity, position, 0));
                QuateTorMixVideoClipView clipView = activity.clipView;
                // The offset is the target pixel position minus selectedIndex, rounded up. For
                // example, progress 2500 with pixelsPerSecond 40 and selectedIndex 60 gives 2.5 *
                // 40 - 60 = 40 px.
                double offset = position / 1000.0f * clipView.pixelsPerSecond - clipView.selectedIndex;
                Math.ceil(offset);
                clipView.recyclerView.scrollBy((int) Math.ceil(offset), 0);
                break;
            default:
                activity.playPauseButton.setEnabled(true);
                activity.fullscreenButton.setEnabled(true);
                activity.timeText.setEnabled(true);
                activity.generatingMask.setVisibility(View.GONE);
                activity.generatingOverlay.setVisibility(View.GONE);
                String formattedDuration = TimeFormatter.formatDuration(this.progress);
                activity.durationText.setText(formattedDuration);
                break;
        }
    }
}
