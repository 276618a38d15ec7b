/*
 * Loads the given path into the activity's VideoView, registers the activity for its info, error
 * and prepared events, then calls start. VideoView holds off actual playback until the source has
 * been prepared.
 */
package com.belmevel.quatetor.ui;

/**
 * 设置视频源与播放监听后开始播放。
 */
public final class VideoPlayStartTask implements Runnable {
    public final MivoViaPlayActivity activity;
    public final String videoPath;

    public VideoPlayStartTask(MivoViaPlayActivity activity, String videoPath) {
        this.activity = activity;
        this.videoPath = videoPath;
    }

    @Override
    public final void run() {
        activity.videoView.setVideoPath(videoPath);
        activity.videoView.setOnInfoListener(activity);
        activity.videoView.setOnErrorListener(activity);
        activity.videoView.setOnPreparedListener(activity);
        activity.videoView.start();
    }
}
