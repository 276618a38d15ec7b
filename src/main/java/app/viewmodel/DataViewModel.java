/*
 * Holds a main-looper Handler and two LiveData fields, resultData for a response body and loading
 * for progress. ResultCallback fills both.
 */
package app.viewmodel;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class DataViewModel extends ViewModel {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final MutableLiveData<String> resultData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public DataViewModel(){

    }
}
