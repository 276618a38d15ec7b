package recognition;

import com.belmevel.baselib.entities.RecognizeResult;

/** Told the text recognised from a recorded voice clip. */
public interface AudioRecognizeCallback {
    void onRecognized(RecognizeResult result);
}
