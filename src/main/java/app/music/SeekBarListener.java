/*
 * Turns a user's drag on the seek bar into a seek of the inspiration song; changes made by code,
 * or before the player is ready, are ignored.
 */
package app.music;

import android.widget.SeekBar;

import com.belmevel.libaimusic.ui.BeltaRaInspirationActivity;

/** Lets the user seek the inspiration song from the seek bar once it is prepared. */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final BeltaRaInspirationActivity activity;

    public SeekBarListener(BeltaRaInspirationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // isPrepared is set by PlayerPreparedListener, and seekTo reads progress as milliseconds.
        if (fromUser && activity.isPrepared && activity.mediaPlayer != null) {
            activity.mediaPlayer.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
