package com.belmevel.libaiexvideo.vm;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belmevel.baselib.entities.ExVideoEntity;
import com.belmevel.baselib.entities.ExVideoExampleEntity;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.AttributionHelper;
import com.google.gson.Gson;

import java.io.File;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Video exchange (face swap) requests: the page's example, the submit and the task query. Replies
 * reach the LiveData on the main thread; every failure sets errorMsg.
 */
public final class AiExVideoViewModel extends ViewModel {
    public static final String HOST = "https://api.videoapp.example";
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Gson gson = new Gson();
    public final MutableLiveData<ExVideoExampleEntity> exampleData = new MutableLiveData<>();
    public final MutableLiveData<String> exchangeId = new MutableLiveData<>();
    public final MutableLiveData<ExVideoEntity> queryData = new MutableLiveData<>();
    public final MutableLiveData<String> errorMsg = new MutableLiveData<>();

    public final void loadExample(int tabId) {
        FormBody body = new FormBody.Builder().add("appCode", "quatetor").add("param", AttributionHelper.getAcsParam())
                .add("tabId", String.valueOf(tabId)).build();
        DataService.postEnqueue(HOST + "/papp/videodrawconfig", body, new AiExVideoViewModel$1(this));
    }

    /** Uploads the picture (a URL is sent as is) for the page's example video. */
    public final void submitVideo(int tabId, String picPath) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("appCode", "quatetor").addFormDataPart("param", AttributionHelper.getAcsParam())
                .addFormDataPart("tabId", String.valueOf(tabId));
        if (picPath.startsWith("http")) {
            builder.addFormDataPart("picUrl", picPath);
        } else {
            File file = new File(picPath);
            builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }
        DataService.getOkHttpClient().newCall(new Request.Builder().url(HOST + "/papp/submitvideodraw")
                .post(builder.build()).build()).enqueue(new AiExVideoViewModel$2(this, tabId));
    }

    public final void queryExchange(int tabId, String taskId) {
        FormBody body = new FormBody.Builder().add("appCode", "quatetor").add("param", AttributionHelper.getAcsParam())
                .add("taskId", taskId).build();
        DataService.postEnqueue(HOST + "/papp/getvideodraw", body, new AiExVideoViewModel$3(this, tabId));
    }
}
