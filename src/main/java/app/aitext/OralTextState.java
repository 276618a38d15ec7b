/*
 * Holds a main-thread Handler and two LiveData values, the fetched text and a loading flag, which
 * TextResponseCallback sets from a network response by posting through that handler.
 */
package app.aitext;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class OralTextState extends ViewModel {

    public final Handler handler;
    public final MutableLiveData<String> textLiveData;
    public final MutableLiveData<Boolean> loadingLiveData;

    public OralTextState() {
        handler = new Handler(Looper.getMainLooper());
        textLiveData = new MutableLiveData<>();
        loadingLiveData = new MutableLiveData<>();
    }
}
