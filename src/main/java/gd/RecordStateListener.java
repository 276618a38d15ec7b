package gd;

import com.belmevel.libaibless.recorder.RecorderController;

/** Told of each recorder state change and of a failed recording. */
public interface RecordStateListener {
    void onStateChange(RecorderController.RecordState recordState);

    void onError(String str);
}
