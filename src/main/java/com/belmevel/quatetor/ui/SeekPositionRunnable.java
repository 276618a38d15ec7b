/*
 * Moves the test video on the schedule screen to a stored position, then pauses playback and
 * refreshes the time text. If anything on that path throws, the clip strip is scrolled back to its
 * start and the first-frame image is shown again. The strip and the player then both show the
 * beginning instead of a half-applied seek.
 */
package com.belmevel.quatetor.ui;

import android.view.View;

import com.belmevel.baselib.widgets.QuateTorVideoClipView;
import com.belmevel.baselib.widgets.QuateTorVideoView;

public final class SeekPositionRunnable implements Runnable {

    public final AiFuncTestVideoScheduleActivity activity;
    public final float position;

    @Override
    public final void run() {
        try {
            QuateTorVideoView videoView = activity.videoView;
            if (videoView != null) {
                // The position is saved on the activity before seeking, so it is kept even if the
                // seek throws. seekTo gets it truncated toward zero, e.g. 1500.9 becomes 1500.
                activity.currentSeconds = position;
                // 隐藏视频图片
                videoView.getImgFirstFrame().setVisibility(View.GONE);
                // 指定视频播放位置
                activity.videoView.seekTo((int) position);

                if (activity.loadClipView.getVisibility() == View.VISIBLE) {
                    activity.loadClipView.setVisibility(View.GONE);
                }
            }
            // Runs even when there is no video view.
            activity.pausePlayback();
            activity.updateTimeText();
        } catch (Exception e) {
            e.printStackTrace();
            if (activity.videoView != null) {
                activity.progressClipView.nudgeTouch();
                // 重置到第一帧
                QuateTorVideoClipView clipView = activity.progressClipView;
                // Scrolls left by the full strip width, total seconds times pixels per second. For
                // example, 10 s at 50 px per second gives -500 px, which brings the strip back to
                // its start.
                clipView.recyclerView.scrollBy((int) -(clipView.totalSeconds * clipView.pixelsPerSecond), 0);
                activity.videoView.getImgFirstFrame().setVisibility(View.VISIBLE);
            }
            activity.updateTimeText();
        }
    }

    public SeekPositionRunnable(AiFuncTestVideoScheduleActivity probingActivity, float f) {
        this.activity = probingActivity;
        this.position = f;
    }
}
