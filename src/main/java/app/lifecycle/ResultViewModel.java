package app.lifecycle;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.b0_2;
import androidx.lifecycle.p_2;

public final class ResultViewModel extends b0_2 {
    /**
     * Bound to the main looper so network callbacks can hand results to the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final p_2<String> orderResult = new p_2<>();
    public final p_2<String> orderError = new p_2<>();
}
