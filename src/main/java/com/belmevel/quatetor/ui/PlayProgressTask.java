/*
 * Updates the seek bar from the video's current position on each run, then posts itself to
 * activity.handler again. Once posted, it keeps running until its callbacks are removed from that
 * handler.
 */
package com.belmevel.quatetor.ui;

/**
 * 更新拖动条的位置，每隔 10ms 按当前播放进度刷新一次。
 */
public final class PlayProgressTask implements Runnable {
    public final MivoViaPlayActivity activity;

    public PlayProgressTask(MivoViaPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        int currentPosition = activity.videoView.getCurrentPosition();
        activity.seekBar.setCurrentTimeAndProgress(currentPosition);
        activity.videoView.getCurrentPosition();
        activity.handler.postDelayed(this, 10);//每10ms运行一次，按时间运行
    }
}
