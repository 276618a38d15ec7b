package com.belmevel.libaipicmosaic.vm;

import androidx.annotation.NonNull;

import com.belmevel.baselib.net.HttpResult;
import com.belmevel.libaipicmosaic.entities.PelviNorStartTaskEntity;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

import app.json.JsonParser;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Start-task answer: parsed into startResult; null when the request or the parse fails. */
public final class PelviNorViewModel$1 implements Callback {
    public final PelviNorViewModel this$0;

    public PelviNorViewModel$1(PelviNorViewModel viewModel) {
        this.this$0 = viewModel;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        this$0.startResult.postValue(null);
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        HttpResult<PelviNorStartTaskEntity> result = null;
        try {
            result = new JsonParser().fromJson(response.body().string(),
                    new TypeToken<HttpResult<PelviNorStartTaskEntity>>() {}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        this$0.startResult.postValue(result);
    }
}
