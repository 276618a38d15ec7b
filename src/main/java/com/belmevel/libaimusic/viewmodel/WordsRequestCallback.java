/*
 * Finishes a request for WordsViewModel. On the main thread it always clears the loading flag. On
 * success it also publishes the body and refreshes the AI music history.
 */
package com.belmevel.libaimusic.viewmodel;

import java.io.IOException;

import app.lorrotor.HomeTab;

import com.belmevel.baselib.manager.ListenerManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class WordsRequestCallback implements Callback {
    public final WordsViewModel viewModel;

    public WordsRequestCallback(WordsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        viewModel.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                viewModel.loadingLiveData.setValue(Boolean.FALSE);
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // A non-2xx status is closed and turned into a failure. For example, 404 gives the message
        // "Unexpected code 404", so only the loading flag is cleared.
        if (!response.isSuccessful()) {
            response.close();
            onFailure(call, new IOException("Unexpected code " + response.code()));
            return;
        }
        final String body;
        try {
            // A failed body read is also routed to onFailure, so contentLiveData keeps its
            // previous value.
            body = response.body().string();
        } catch (IOException e) {
            onFailure(call, e);
            return;
        }
        viewModel.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // setValue must run on the main thread, which is why both paths post through
                // mainHandler. Loading is cleared before the content is published.
                viewModel.loadingLiveData.setValue(Boolean.FALSE);
                viewModel.contentLiveData.setValue(body);
                ListenerManager.getInstance().refreshHistory(HomeTab.AI_MUSIC.id);
            }
        });
    }
}
