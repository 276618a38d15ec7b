/*
 * When a tab video finishes, points the activity's shared RadioCycler at this listener's tab index
 * and runs the cycler through the activity handler.
 */
package com.belmevel.quatetor.ui;

import android.media.MediaPlayer;

/** A tab video of VipPayActivityV2 ended: the cycler checks the next tab. */
public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VipPayActivityV2 activity;
    public final int index;

    public VideoCompletionListener(VipPayActivityV2 activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        VipPayActivityV2.RadioCycler cycler = activity.mCycler;
        cycler.mIndex = index;
        // Drops any pending post of the cycler so it runs once now, not a second time later.
        activity.mHandler.removeCallbacks(cycler);
        activity.mHandler.post(cycler);
    }
}
