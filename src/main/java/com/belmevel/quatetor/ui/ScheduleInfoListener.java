/*
 * Puts AiMixVideoScheduleActivity into its playing state once the video starts rendering. It swaps
 * the button icon to stop, scrolls the clip strip, refreshes the time text and restarts the shared
 * timeTicker on the activity's handler.
 */
package com.belmevel.quatetor.ui;

import android.media.MediaPlayer;
import android.view.animation.LinearInterpolator;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.widgets.QuateTorMixVideoClipView;

public final class ScheduleInfoListener implements MediaPlayer.OnInfoListener {
    public final AiMixVideoScheduleActivity activity;

    public ScheduleInfoListener(AiMixVideoScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        AiMixVideoScheduleActivity activity = this.activity;
        // 3 is MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START.
        if (what == 3) {
            ImageLoader.loadImageWithCacheFlag(activity, activity.playPauseButton, R.mipmap.cc_stop, true);
            QuateTorMixVideoClipView clipView = activity.clipView;
            // Smoothly scroll the clip strip across the clip's duration.
            clipView.recyclerView.smoothScrollBy((int) (clipView.startPadding * clipView.pixelsPerSecond), 0, new LinearInterpolator(), (int) (clipView.startPadding * 1000.0f));
            activity.refreshTimeText();
            // The ticker is created once and reused; removing it before posting keeps a single
            // copy queued, so the time advances at one rate.
            if (activity.timeTicker == null) {
                activity.timeTicker = new TimeTickRunnable(activity);
            }
            activity.handler.removeCallbacks(activity.timeTicker);
            activity.handler.post(activity.timeTicker);
            activity.playing = true;
            return true;
        }
        // Every info code returns true, so all of them are reported as handled.
        return true;
    }
}
