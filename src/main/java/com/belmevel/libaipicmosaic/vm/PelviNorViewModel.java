/*
 * Holds three LiveData filled from network callbacks. StartTaskCallback writes startResult, and
 * BatchDeleteCallback writes loadingLiveData and pelviNorPlayResultLiveData. Observers of
 * startResult must handle null, which stands for both a failed request and an unparsable body, so
 * a null value does not tell the two apart.
 */
package com.belmevel.libaipicmosaic.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belmevel.baselib.net.HttpResult;
import com.belmevel.libaipicmosaic.entities.PelviNorStartTaskEntity;
import androidx.annotation.NonNull;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import app.json.JsonParser;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Local redraw: start answer (null when the request failed), delete loading and delete answer. */
public final class PelviNorViewModel extends ViewModel {
    public final MutableLiveData<HttpResult<PelviNorStartTaskEntity>> startResult = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> pelviNorPlayResultLiveData = new MutableLiveData<>();

    /** Start-task answer: parsed into startResult; null when the request or the parse fails. */
    public static final class StartTaskCallback implements Callback {
        public final PelviNorViewModel viewModel;

        public StartTaskCallback(PelviNorViewModel viewModel) {
            this.viewModel = viewModel;
        }

        @Override
        public void onFailure(@NonNull Call call, @NonNull IOException e) {
            viewModel.startResult.postValue(null);
        }

        @Override
        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
            HttpResult<PelviNorStartTaskEntity> result = null;
            try {
                // The body read and the parse share one try, so an IOException from reading the
                // body is also caught and leaves result null.
                result = new JsonParser().fromJson(response.body().string(),
                        new TypeToken<HttpResult<PelviNorStartTaskEntity>>() {}.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Posted in every case, so each start request yields exactly one value on startResult.
            viewModel.startResult.postValue(result);
        }
    }
}
