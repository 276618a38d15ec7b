/*
 * Submits a dance-generation task as a multipart POST and reports the outcome through LiveData.
 * startGeneration sets loadingData true on the caller's thread, builds the request on a background
 * thread and enqueues it with GenerationCallback. The callback hands the result back to the main
 * thread through mainHandler. styleParam only holds the chosen style JSON, which the upload
 * fragment reads.
 */
package com.belmevel.libpicdance.viewmodel;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.AttributionHelper;

import java.io.File;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import com.belmevel.baselib.manager.UserManage;
import java.io.IOException;
import app.guide.ActionRunnable;
import app.guide.DelayedTaskRunnable;
import app.lorrotor.HomeTab;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Picture-dance view model of the upload pages: styleParam holds the chosen style as JSON,
 * startGeneration submits a dance task, resultData gets the raw reply (null on failure).
 */
public final class AiZaltaRelViewModel extends ViewModel {
    /**
     * OkHttp callbacks and the background builder post through this handler to reach the main
     * thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final MutableLiveData<Boolean> loadingData = new MutableLiveData<>();
    public final MutableLiveData<String> resultData = new MutableLiveData<>();
    public final MutableLiveData<String> styleParam = new MutableLiveData<>();

    /** Sends the picture (a local file, or a URL as is) with the dance style and same id. */
    public final void startGeneration(int danceId, String picPath, String sameId) {
        // setValue must run on the main thread, so startGeneration has to be called from it.
        loadingData.setValue(true);
        Executors.newCachedThreadPool().execute(() -> {
            try {
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                // A path such as /data/pic/a.jpg becomes a file part named a.jpg; anything
                // beginning with http is sent as text, and no file is uploaded.
                if (!picPath.startsWith("http")) {
                    File file = new File(picPath);
                    builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
                } else {
                    builder.addFormDataPart("sameTemplateImg", picPath);
                }
                builder.addFormDataPart("appCode", "quatetor");
                builder.addFormDataPart("param", AttributionHelper.getAcsParam());
                builder.addFormDataPart("danceId", String.valueOf(danceId));
                // This part is added even when sameId is empty, as the upload page passes it.
                builder.addFormDataPart("sameId2", sameId);
                Request request = new Request.Builder().url("https://app.service.example/papp/submitdancetask")
                        .post(builder.build()).build();
                DataService.getOkHttpClient().newCall(request).enqueue(new GenerationCallback(this));
            } catch (Exception e) {
                e.printStackTrace();
                // A failure while building or enqueuing posts the same kind of runnable that
                // onFailure posts, so both paths end alike on the main thread.
                mainHandler.post(new app.guide.DelayedTaskRunnable(23, new GenerationCallback(this)));
            }
        });
    }

    /** Reply of AiZaltaRelViewModel.startGeneration, handed to the main thread. */
    public static final class GenerationCallback implements Callback {
        public final AiZaltaRelViewModel viewModel;

        public GenerationCallback(AiZaltaRelViewModel viewModel) {
            this.viewModel = viewModel;
        }

        @Override
        public final void onFailure(Call call, IOException e) {
            viewModel.mainHandler.post(new DelayedTaskRunnable(23, this));
        }

        @Override
        public final void onResponse(Call call, Response response) throws IOException {
            // The body is read here on OkHttp's thread, since reading it does I/O; only the
            // resulting string crosses to the main thread.
            viewModel.mainHandler.post(new ActionRunnable(this, 14, response.body().string()));
        }

        /** Main thread: the use is counted, then the raw reply is published. */
        public static void onResult(GenerationCallback callback, String json) {
            callback.viewModel.loadingData.setValue(false);
            UserManage.recordFuncUse(HomeTab.AI_PIC_DANCE.id);
            callback.viewModel.resultData.setValue(json);
        }
    }
}
