/*
 * Fetches one gameplay's detail and publishes it through two LiveData fields. loadingLiveData goes
 * TRUE before the request and FALSE once a callback arrives. detailLiveData then carries the raw
 * body, or an empty string on failure. Both use postValue, so the callbacks may publish from
 * whichever thread delivers them.
 */
package com.belmevel.quatetor.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.dispatch.StringFormatter;

import com.belmevel.baselib.net.DataService;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class GameplayDetailViewModel extends ViewModel {
    public final MutableLiveData<String> detailLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();

    public final void loadGameplayDetail(int gameplayId) {
        this.loadingLiveData.postValue(Boolean.TRUE);
        // The id is appended as a query parameter, so an id of 42 adds ?gameplayId=42 to the
        // detail path.
        DataService.getEnqueue(StringFormatter.concat("https://server.example/papp/ai_gameplay/detail", "?gameplayId=" + gameplayId), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                GameplayDetailViewModel.this.loadingLiveData.postValue(Boolean.FALSE);
                GameplayDetailViewModel.this.detailLiveData.postValue("");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full before either field changes. onResponse runs for any
                // HTTP status, so an error page body is passed on too.
                String body = response.body().string();
                GameplayDetailViewModel.this.loadingLiveData.postValue(Boolean.FALSE);
                GameplayDetailViewModel.this.detailLiveData.postValue(body);
            }
        });
    }
}
