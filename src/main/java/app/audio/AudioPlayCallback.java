/*
 * Listens to one play view's playback; only completion acts, posting a task to the main looper so
 * that it runs on the UI thread whichever thread reports the end.
 */
package app.audio;

import android.os.Handler;
import android.os.Looper;

import app.guide.DelayedTaskRunnable;

import com.belmevel.baselib.utils.AudioRecordUtils;
import com.belmevel.baselib.widgets.QuateTorAudioPlayView;

/** Puts an audio play view's icon back to "play" when its clip ends. */
public final class AudioPlayCallback implements AudioRecordUtils.PlaybackListener {
    public final QuateTorAudioPlayView player;

    public AudioPlayCallback(QuateTorAudioPlayView player) {
        this.player = player;
    }

    @Override
    public void onPlaybackPrepared(int playedId) {
    }

    @Override
    public void onPlaybackCompleted(int playedId) {
        // DelayedTaskRunnable gets kind 9 and this callback, so it reaches the view through
        // player; each completion creates a new Handler.
        new Handler(Looper.getMainLooper()).post(new DelayedTaskRunnable(9, this));
    }
}
