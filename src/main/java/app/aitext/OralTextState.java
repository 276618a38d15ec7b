package app.aitext;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.b0_2;
import androidx.lifecycle.p_2;

/**
 * Holds the text and loading flag for the oral text screen. The handler is bound to the main
 * looper so background callbacks can post updates.
 */
public final class OralTextState extends b0_2 {

    public final Handler handler;
    public final p_2<String> textLiveData;
    public final p_2<Boolean> loadingLiveData;

    public OralTextState() {
        handler = new Handler(Looper.getMainLooper());
        textLiveData = new p_2<>();
        loadingLiveData = new p_2<>();
    }
}
