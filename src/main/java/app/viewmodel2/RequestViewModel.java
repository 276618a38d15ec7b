/*
 * Holds state for one request: a Handler on the main looper, plus LiveData for the response text
 * and the loading flag, both updated by ResponseCallback.
 */
package app.viewmodel2;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class RequestViewModel extends ViewModel {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final MutableLiveData<String> textResult = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
}
