/*
 * Holds a main-looper Handler and two string LiveData; ReplaceOrderCallback posts its runnables
 * through this mainHandler, and ViewModelFactory can build it through its implicit no-arg
 * constructor.
 */
package app.lifecycle;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class ResultViewModel extends ViewModel {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final MutableLiveData<String> orderResult = new MutableLiveData<>();
    public final MutableLiveData<String> replaceResult = new MutableLiveData<>();
}
