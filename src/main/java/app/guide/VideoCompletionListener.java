/*
 * When playback completes, the host fragment's video view is started again, so the intro video
 * loops for as long as the fragment is shown.
 */
package app.guide;

import android.media.MediaPlayer;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final GuideVideoFragment host;

    public VideoCompletionListener(GuideVideoFragment host) {
        this.host = host;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        // Start playing the video again
        ((android.widget.VideoView) host.binding.videoView).start();
    }
}
