/*
 * Listens to the recorder for the audio record view. State changes are only logged, while an error
 * ends recording, tells the user and resets the view.
 */
package com.belmevel.libaibless.widgets;

import android.util.Log;
import android.widget.Toast;

import com.belmevel.libaibless.recorder.RecorderController;

import gd.RecordStateListener;

public final class AudioRecordListener implements RecordStateListener {
    public final AudioRecordView view;

    public AudioRecordListener(AudioRecordView audioRecordView) {
        this.view = audioRecordView;
    }

    @Override
    public final void onStateChange(RecorderController.RecordState recordState) {
        Log.e("record_audio", "onStateChange: " + recordState.name());
        recordState.ordinal();
    }

    @Override
    public final void onError(String str) {
        AudioRecordView audioRecordView = this.view;
        // The flag is cleared before the reset so the view no longer counts as recording. The
        // toast asks the user to record again.
        audioRecordView.isRecording = Boolean.FALSE;
        Log.e("record_audio", "onError: " + str);
        Toast.makeText(audioRecordView.hostActivity, "录音失败，请重新录制", Toast.LENGTH_SHORT).show();
        this.view.reset();
    }
}
