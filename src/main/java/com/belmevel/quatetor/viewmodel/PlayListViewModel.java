/*
 * Fetches the gameplay list filtered by the saved guide data and posts the raw body to playList,
 * or an empty string on network failure; OkHttp delivers error statuses as bodies too.
 */
package com.belmevel.quatetor.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belmevel.baselib.entities.PlayGuideDataEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class PlayListViewModel extends ViewModel {

    public MutableLiveData<String> playList = new MutableLiveData<>();

    public void fetchPlayList() {
        PlayGuideDataEntity playGuideData = UserManage.getPlayGuideDataEntity();
        String params;
        // Without guide data both ids are 0; with firstLevelId 3 and gameplayId 12 the query
        // becomes ?firstLevelId=3&gameplayId=12&funName=&ver=2.
        if (playGuideData == null) {
            params = "?firstLevelId=0&gameplayId=0&funName=&ver=2";
        } else {
            params = "?firstLevelId=" + playGuideData.firstLevelId + "&gameplayId=" + playGuideData.gameplayId + "&funName=&ver=2";
        }
        DataService.getEnqueue("https://app.service.example/papp/ai_gameplay/list" + params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                playList.postValue("");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                playList.postValue(json);
            }
        });
    }
}
