package com.belmevel.quatetor.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.p_2;

import app.dispatch.StringFormatter;

import com.belmevel.baselib.net.DataService;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class GameplayDetailViewModel extends ViewModel {
    public final p_2<String> detailLiveData = new p_2<>();
    public final p_2<Boolean> loadingLiveData = new p_2<>();

    /**
     * Loading is set true here and cleared on both outcomes before detailLiveData gets its value,
     * an empty string on failure.
     */
    public final void loadGameplayDetail(int gameplayId) {
        this.loadingLiveData.k(Boolean.TRUE);
        // gameplayId is appended in decimal, so 42 gives "?gameplayId=42".
        DataService.getEnqueue(StringFormatter.concat("https://server.example/papp/ai_gameplay/detail", "?gameplayId=" + gameplayId), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                GameplayDetailViewModel.this.loadingLiveData.k(Boolean.FALSE);
                GameplayDetailViewModel.this.detailLiveData.k("");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                GameplayDetailViewModel.this.loadingLiveData.k(Boolean.FALSE);
                GameplayDetailViewModel.this.detailLiveData.k(body);
            }
        });
    }
}
