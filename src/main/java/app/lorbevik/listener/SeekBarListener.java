/*
 * Moves the SoundRecordActivity player to the seek bar's progress when the user drags the bar.
 */
package app.lorbevik.listener;

import android.widget.SeekBar;

import com.belmevel.libaibless.ui.SoundRecordActivity;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final SoundRecordActivity activity;

    public SeekBarListener(SoundRecordActivity soundRecordActivity) {
        this.activity = soundRecordActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // Only changes made by the user seek; progress set from code has fromUser false, so
        // updates from playback do not feed back into seekTo.
        if (z) {
            this.activity.player.seekTo(i);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
