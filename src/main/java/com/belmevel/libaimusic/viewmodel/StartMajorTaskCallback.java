/*
 * Turns the reply of a task-start request into an HttpArgResult posted to one LiveData, with args
 * set to the text given at construction. A transport failure, an unparsable body or a body that
 * parses to null all post a result carrying the NetworkError code and message instead. Both paths
 * use postValue, so observers receive the result on the main thread.
 */
package com.belmevel.libaimusic.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.net.HttpArgResult;
import com.belmevel.baselib.net.HttpMsgConstant;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

import app.lorrotor.ResultCode;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Reply of a music start_task request: parsed and posted to the target LiveData; a failed
 * request posts a NetworkError result.
 */
public final class StartMajorTaskCallback implements Callback {
    public final MutableLiveData<HttpArgResult<Object, String>> target;
    public final String args;

    /** The lyrics screen's master task: the reply goes to taskResult. */
    public StartMajorTaskCallback(SongViewModel viewModel) {
        // No text is attached here; args stays null for the lyrics screen's task.
        this(viewModel.taskResult, null);
    }

    public StartMajorTaskCallback(MutableLiveData<HttpArgResult<Object, String>> target, String args) {
        this.target = target;
        this.args = args;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        HttpArgResult<Object, String> result = new HttpArgResult<>();
        result.code = ResultCode.NetworkError.code;
        result.msg = HttpMsgConstant.NetworkError.msg;
        result.args = args;
        target.postValue(result);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String json = response.body().string();
        HttpArgResult<Object, String> result;
        try {
            result = DataService.getGson().fromJson(json, new TypeToken<HttpArgResult<Object, String>>() {}.getType());
        } catch (RuntimeException e) {
            // Parse errors are folded into the null case, so both take the failure path below.
            result = null;
        }
        if (result == null) {
            // The raw body only becomes the exception message. onFailure ignores it and posts the
            // NetworkError result with the same args.
            onFailure(call, new IOException(json));
            return;
        }
        result.args = args;
        target.postValue(result);
    }
}
