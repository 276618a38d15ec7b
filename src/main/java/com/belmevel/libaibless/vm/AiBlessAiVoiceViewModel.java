package com.belmevel.libaibless.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belmevel.baselib.net.HttpResult;
import com.belmevel.libaibless.entities.LorbeVikSceneEntity;
import com.belmevel.libaibless.entities.LorbeVikVoiceBgmEntity;
import com.google.gson.Gson;

import java.util.List;

/** The blessing scenes and the voices with background music of the AI voice page; null means the request failed. */
public class AiBlessAiVoiceViewModel extends ViewModel {
    public final Gson gson = new Gson();
    public final MutableLiveData<HttpResult<List<LorbeVikSceneEntity>>> giveForResult = new MutableLiveData<>();
    public final MutableLiveData<HttpResult<LorbeVikVoiceBgmEntity>> bgmListResult = new MutableLiveData<>();
}
