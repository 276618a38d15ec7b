package app.viewmodel;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.b0_2;
import androidx.lifecycle.p_2;

public final class DataViewModel extends b0_2 {
    /**
     * Main-looper handler so network callbacks can post their results onto the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final p_2<String> resultData = new p_2<>();
    public final p_2<Boolean> loading = new p_2<>();
    public DataViewModel(){

    }
}
