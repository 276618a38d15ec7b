/*
 * Builds a multipart form for a dance-task submission that also carries sameId3 and useEngineType,
 * and enqueues it as an OkHttp POST whose outcome goes to EngineSubmitTaskCallback. run() copies
 * its fields into locals, assembles the form and returns once the call is enqueued, leaving all
 * result handling to the callback on OkHttp's thread.
 */
package com.belmevel.libpicdance.viewmodel;

import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.AttributionHelper;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class EngineSubmitTask implements Runnable {
    public final String filePath;
    public final DanceStyleViewModel viewModel;
    public final int danceId;
    public final int sameId3;
    public final int sameType;
    public final String sameTemplateImg;
    public final int useEngineType;

    public EngineSubmitTask(DanceStyleViewModel viewModel, String filePath, int danceId, int sameId3, int useEngineType, String str, int sameType) {
        this.viewModel = viewModel;
        this.filePath = filePath;
        this.danceId = danceId;
        this.sameId3 = sameId3;
        this.useEngineType = useEngineType;
        this.sameTemplateImg = str;
        this.sameType = sameType;
    }

    @Override
    public final void run() {
        DanceStyleViewModel viewModel = this.viewModel;
        String str = this.filePath;
        int i = this.danceId;
        int i2 = this.sameId3;
        int i3 = this.useEngineType;
        String str2 = this.sameTemplateImg;
        int i4 = this.sameType;
        // Dereferences viewModel outside the try, so a null view model throws NullPointerException
        // from run() rather than reaching the catch.
        viewModel.getClass();
        try {
            String acsParam = AttributionHelper.getAcsParam();
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // A path starting with "http" adds no file part and is not sent in any other field;
            // other paths are opened as files only when OkHttp writes the body, so a missing file
            // reaches the callback's onFailure, not this catch.
            if (!str.startsWith("http")) {
                File file = new File(str);
                RequestBody create = RequestBody.create(MediaType.parse("image/*"), file);
                builder.addFormDataPart("file", file.getName(), create);
            }
            builder.addFormDataPart("appCode", "quatetor");
            builder.addFormDataPart("param", acsParam);
            // Numbers are sent as decimal text, e.g. danceId 12 becomes the part value "12".
            builder.addFormDataPart("danceId", String.valueOf(i));
            builder.addFormDataPart("sameId3", String.valueOf(i2));
            builder.addFormDataPart("useEngineType", String.valueOf(i3));
            builder.addFormDataPart("sameTemplateImg", str2);
            builder.addFormDataPart("sameType", String.valueOf(i4));
            MultipartBody build = builder.build();
            DataService.getOkHttpClient().newCall(new Request.Builder().url("https://app.service.example/papp/submitdancetask").post(build).build()).enqueue(new EngineSubmitTaskCallback(viewModel));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
