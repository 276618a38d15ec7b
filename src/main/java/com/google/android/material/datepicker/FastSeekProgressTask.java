/*
 * For kind 1, casts target to AiImgVideoPlayActivity, shows its fast-seek overlay, and fills the
 * overlay's text and progress bar with time measured against the player's duration. Any other kind
 * does nothing.
 */
package com.google.android.material.datepicker;

import android.view.View;

import com.belmevel.libimgvideo.ui.AiImgVideoPlayActivity;

import xyz.doikki.videoplayer.player.VideoView;

/** The app's own UI step (shrinker-made, kept in this package): kind 1 shows the play screen's fast-seek overlay at a time. */
public final class FastSeekProgressTask implements Runnable {
    public final int kind;
    public final long time;
    public final Object target;

    public FastSeekProgressTask(int kind, long time, Object target) {
        this.kind = kind;
        this.time = time;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 1) {
            AiImgVideoPlayActivity a = (AiImgVideoPlayActivity) target;
            long total = ((VideoView) a.binding.mediaView).getDuration();
            a.fastProgressLayout.setVisibility(View.VISIBLE);
            a.videoProgressText.setText(clock(time) + "/" + clock(total));
            // Example: 30000 ms of 120000 ms gives 25. An unknown or zero duration gives 0 instead
            // of dividing by zero.
            a.videoProgressBar.setProgress(total > 0 ? (int) (time * 100 / total) : 0);
        }
    }

    private static String clock(long ms) {
        long s = ms / 1000;
        // 75000 ms gives 01:15. Minutes do not wrap into hours, so 3725000 ms gives 62:05.
        return String.format(java.util.Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
