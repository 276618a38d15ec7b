package app.callback;

import android.util.Log;

import com.belmevel.libaibless.recorder.RecorderController;

import gd.RecordStateListener;

/** Recorder status listener: logs each state change and failure under the caller's kind. */
public final class StateCallback implements RecordStateListener {
    public final int kind;

    public StateCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onStateChange(RecorderController.RecordState recordState) {
        Log.d("Recorder", kind + " state " + recordState);
    }

    @Override
    public void onError(String str) {
        Log.e("Recorder", kind + " error " + str);
    }
}
