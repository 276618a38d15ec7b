package com.belmevel.libaimusic.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belmevel.baselib.net.ApiConstant;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.net.HttpArgResult;
import com.belmevel.baselib.utils.AttributionHelper;

import okhttp3.FormBody;

/**
 * Starts music tasks on the server. Each start posts its reply (an HttpArgResult carrying the
 * submitted text) to one LiveData: createResult for the home page, startTaskLiveData for the
 * player's "make again", taskResult for the lyrics screen.
 */
public final class SongViewModel extends ViewModel {
    public final MutableLiveData<HttpArgResult<Object, String>> createResult = new MutableLiveData<>();
    public final MutableLiveData<HttpArgResult<Object, String>> startTaskLiveData = new MutableLiveData<>();
    public final MutableLiveData<HttpArgResult<Object, String>> taskResult = new MutableLiveData<>();

    /** Starts an instrumental song from an inspiration text typed on the home page. */
    public final void createSong(String inspiration) {
        startIdeaTask(inspiration, createResult);
    }

    /** Starts a new song from the inspiration of an earlier one. */
    public final void createFromInspiration(String inspiration) {
        startIdeaTask(inspiration, startTaskLiveData);
    }

    private void startIdeaTask(String inspiration, MutableLiveData<HttpArgResult<Object, String>> target) {
        FormBody body = new FormBody.Builder()
                .add("appCode", "quatetor")
                .add("acsparam", AttributionHelper.getAcsParam())
                .add("inspiration", inspiration == null ? "" : inspiration)
                .build();
        DataService.postEnqueue(ApiConstant.BASE_URL + ApiConstant.START_IDEA_TASK, body,
                new StartMajorTaskCallback(target, inspiration));
    }
}
