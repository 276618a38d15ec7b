/*
 * Retries playback for one inspiration row after a delay. updateVisibleVideos posts it 300 ms
 * after start, and when run it calls start again only if the player is still not playing.
 */
package app.ui.adapter;

import java.util.Objects;

public final class VideoResumeRunnable implements Runnable {

    public final InspirationVideoAdapter.VideoItemHolder holder;

    public VideoResumeRunnable(InspirationVideoAdapter.VideoItemHolder videoItemHolder) {
        this.holder = videoItemHolder;
    }

    @Override
    public final void run() {
        // A player that is already playing is left alone, so the first start is not repeated.
        if (!this.holder.videoView.isPlaying()) {

            this.holder.videoView.start();
            Objects.toString(this.holder.titleView.getText());

            InspirationVideoAdapter.VideoItemHolder videoLaunchHolder = this.holder;
            String videoUrl = videoLaunchHolder.videoUrl;
            videoLaunchHolder.videoView.getCurrentPlayState();
        }
    }
}
