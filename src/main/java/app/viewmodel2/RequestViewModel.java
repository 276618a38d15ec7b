package app.viewmodel2;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.b0_2;
import androidx.lifecycle.p_2;

public final class RequestViewModel extends b0_2 {
    /**
     * Handler on the main looper, used to deliver request results on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final p_2<String> textResult = new p_2<>();
    public final p_2<Boolean> loadingState = new p_2<>();
}
