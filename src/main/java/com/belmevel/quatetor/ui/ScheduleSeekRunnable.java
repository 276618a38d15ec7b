/*
 * Seeks the video on one of the two schedule screens. It stores the position on the activity,
 * hides the first-frame image and seeks, then pauses and refreshes the time label. If any step
 * throws, the catch path shows the first-frame image again and scrolls the clip strip back by its
 * padding width. The time label is refreshed on both paths.
 */
package com.belmevel.quatetor.ui;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.widgets.QuateTorMixVideoClipView;
import com.belmevel.baselib.widgets.QuateTorVideoClipView;
import com.belmevel.baselib.widgets.QuateTorVideoView;

/**
 * Seeks a schedule screen's video to position. Kind 0 needs an AiMixVideoScheduleActivity and any
 * other kind needs an MivoViaScheduleActivity; the cast sits outside the try, so a mismatch
 * throws.
 */
public final class ScheduleSeekRunnable implements Runnable {
    public final int kind;

    public final BaseBindActivity activity;
    /**
     * Cast to int for seekTo, so any fraction is dropped; ScheduleUiRunnable builds it from an
     * int, so nothing is lost there.
     */
    public final float position;

    public ScheduleSeekRunnable(BaseBindActivity activity, float position, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    AiMixVideoScheduleActivity mixActivity = (AiMixVideoScheduleActivity) activity;
                    try {
                        QuateTorVideoView videoView = mixActivity.videoView;
                        if (videoView != null) {
                            // pendingPosition is recorded before seeking, and only when a video
                            // view exists.
                            mixActivity.pendingPosition = position;
                            videoView.getImgFirstFrame().setVisibility(View.GONE);
                            mixActivity.videoView.seekTo((int) position);
                        }
                        // Pausing and refreshing the time run even when videoView is null.
                        mixActivity.pausePlayback();
                        mixActivity.refreshTimeText();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The rollback runs only when a video view exists. The synthetic ACTION_UP
                        // uses zero coordinates and no meta state.
                        if (mixActivity.videoView != null) {
                            // Release any touch held on the clip strip, then scroll it back to the start.
                            mixActivity.clipView.recyclerView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                                    SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0.0F, 0.0F, 0));
                            QuateTorMixVideoClipView clipView = mixActivity.clipView;
                            // Scrolls left by startPadding * pixelsPerSecond; startPadding 2 and
                            // pixelsPerSecond 50 move back 100 px.
                            clipView.recyclerView.scrollBy((int) -(clipView.startPadding * clipView.pixelsPerSecond), 0);
                            mixActivity.videoView.getImgFirstFrame().setVisibility(View.VISIBLE);
                        }
                        mixActivity.refreshTimeText();
                    }
                    break;
                }
            default:
                {
                    MivoViaScheduleActivity singleActivity = (MivoViaScheduleActivity) activity;
                    try {
                        QuateTorVideoView videoView = singleActivity.videoView;
                        if (videoView != null) {
                            // This screen stores resumeSeconds and also hides loadClipView if it
                            // is still showing, which the mix screen does not do.
                            singleActivity.resumeSeconds = position;
                            videoView.getImgFirstFrame().setVisibility(View.GONE);
                            singleActivity.videoView.seekTo((int) position);
                            if (singleActivity.loadClipView.getVisibility() == View.VISIBLE) {
                                singleActivity.loadClipView.setVisibility(View.GONE);
                            }
                        }
                        singleActivity.pausePlayback();
                        singleActivity.updateTimeLabel();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (singleActivity.videoView != null) {
                            // Here the strip's scroll is stopped directly instead of by a
                            // synthetic touch-up, and the rollback distance uses paddingSeconds.
                            singleActivity.clipView.recyclerView.stopScroll();
                            QuateTorVideoClipView clipView = singleActivity.clipView;
                            clipView.recyclerView.scrollBy((int) -(clipView.paddingSeconds * clipView.pixelsPerSecond), 0);
                            singleActivity.videoView.getImgFirstFrame().setVisibility(View.VISIBLE);
                        }
                        singleActivity.updateTimeLabel();
                    }
                    break;
                }
        }
    }
}
