/*
 * Shared state for page requests. CoverCallback, TitleCallback and DetailCallback each clear
 * loading and post into coverData, titleData or resultData through the main-looper handler.
 */
package app.viewmodel;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class PageViewModel extends ViewModel {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final MutableLiveData<String> resultData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public final MutableLiveData<String> titleData = new MutableLiveData<>();

    public final MutableLiveData<String> coverData = new MutableLiveData<>();

    public PageViewModel(){

    }
}
