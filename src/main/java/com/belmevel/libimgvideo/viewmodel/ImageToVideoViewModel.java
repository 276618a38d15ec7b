/*
 * Holds LiveData outputs and a main-thread Handler that the shown callbacks write to.
 * generateVideo sets loading and runs an ActionRunnable on a background pool;
 * ImageToVideoCallback, ImageToVideoStatusCallback and DeleteHistoryCallback read these public
 * fields to post results or schedule UI work.
 */
package com.belmevel.libimgvideo.viewmodel;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belmevel.libimgvideo.entities.ImageToVideoPatam;

import java.util.concurrent.Executors;

import selreren.ActionRunnable;

public final class ImageToVideoViewModel extends ViewModel {
    public final MutableLiveData<String> submitResult;
    public final MutableLiveData<Boolean> loading;
    /**
     * Not final, so assigning a new instance leaves observers on the earlier one, which then never
     * changes.
     */
    public MutableLiveData<Boolean> makeVideoDone = new MutableLiveData();
    public final MutableLiveData<Boolean> deletedLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> generateResult = new MutableLiveData();
    /**
     * Bound to the main looper, so runnables posted by DeleteHistoryCallback run on the main
     * thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ImageToVideoViewModel() {
        new MutableLiveData();
        new MutableLiveData();
        new MutableLiveData();
        this.submitResult = new MutableLiveData();
        this.loading = new MutableLiveData();
    }

    public void generateVideo(ImageToVideoPatam param) {
        this.loading.postValue(Boolean.TRUE);
        // A new cached thread pool is made on every call to run ActionRunnable with this view
        // model, the code 2 and the parameters.
        Executors.newCachedThreadPool().execute(new ActionRunnable(this, 2, param));
    }
}
