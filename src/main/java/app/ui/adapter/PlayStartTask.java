/*
 * Starts the holder's video view only when it is not already playing, so running this task again
 * does not restart playback.
 */
package app.ui.adapter;

import java.util.Objects;

final public class PlayStartTask implements Runnable {

    public final InspirationDemoAdapter.VideoViewHolder holder;

    public PlayStartTask(InspirationDemoAdapter.VideoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        if (!this.holder.videoView.isPlaying()) {
            this.holder.videoView.start();
            Objects.toString(this.holder.titleText.getText());
            String videoUrl = this.holder.videoUrl;
            this.holder.videoView.getCurrentPlayState();
        }
    }
}
