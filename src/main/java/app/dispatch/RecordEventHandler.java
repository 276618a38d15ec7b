/*
 * When a recording finishes, the view's pending handler work is cleared and its recording state is
 * switched to the new file. A MediaPlayer is prepared for that file, and the view is reset to its
 * idle look. Any attached dialog listener is then told on its main handler.
 */
package app.dispatch;

import android.media.MediaPlayer;
import android.view.View;

import com.belmevel.baselib.utils.UiTaskRunnable;
import com.belmevel.libaibless.R;
import com.belmevel.libaibless.recorder.RecorderController;
import com.belmevel.libaibless.widgets.AudioRecordView;

import java.io.File;

import bless.ui.BlessVoiceDialog;

/** Takes a finished recording into its AudioRecordView: keeps the file, readies playback and lets it be confirmed. */
public final class RecordEventHandler implements RecorderController.ResultListener {
    public final int mode;
    public final AudioRecordView view;

    public RecordEventHandler(int mode, AudioRecordView view) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public void onResult(File file) {
        AudioRecordView v = view;
        // Passing null removes every queued callback and message, so no recording-time update runs
        // after this.
        v.uiHandler.removeCallbacksAndMessages(null);
        v.isRecording = false;
        v.audioFile = file;
        v.isPaused = false;
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(file.getAbsolutePath());
            player.prepare();
            // The completion listener returns the controls to the idle state when playback ends.
            player.setOnCompletionListener(mp -> {
                v.isPaused = false;
                v.waveAnimation.pauseAnimation();
                v.adjustButton.setImageResource(R.mipmap.record_initiate_btn);
            });
            v.mediaPlayer = player;
        } catch (Exception e) {
            player.release();
            e.printStackTrace();
        }
        v.waveAnimation.pauseAnimation();
        v.adjustButton.setImageResource(R.mipmap.record_initiate_btn);
        v.reRecordText.setVisibility(View.VISIBLE);
        v.tipText.setVisibility(View.GONE);
        // a finished recording can be confirmed: the dialog shows its button again (reset hides it)
        if (v.buttonListener != null) {
            // This cast throws ClassCastException if buttonListener is any other type.
            BlessVoiceDialog.RecordListener listener = (BlessVoiceDialog.RecordListener) v.buttonListener;
            listener.dialog.mainHandler.post(new UiTaskRunnable(listener, 4, true));
        }
    }
}
