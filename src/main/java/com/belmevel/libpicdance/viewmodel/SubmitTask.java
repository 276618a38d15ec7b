/*
 * Sends the submission started by DanceStyleViewModel.submitTask: run() builds a multipart form
 * with the image file, the attribution parameter and the dance identifiers, then enqueues a POST
 * whose result reaches SubmitTaskCallback. Errors while building are routed to the same callback,
 * so the view model hears back on both paths.
 */
package com.belmevel.libpicdance.viewmodel;

import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.AttributionHelper;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class SubmitTask implements Runnable {
    public final String filePath;
    public final int sameType;
    public final int danceId;
    public final String sameId2;
    public final String sameTemplateImg;
    public final DanceStyleViewModel viewModel;

    public SubmitTask(DanceStyleViewModel viewModel, String filePath, int danceId, String sameId2, int sameType) {
        this.viewModel = viewModel;
        this.filePath = filePath;
        this.danceId = danceId;
        this.sameId2 = sameId2;
        // Always empty, so every request from this class sends an empty sameTemplateImg part.
        this.sameTemplateImg = "";
        this.sameType = sameType;
    }

    @Override
    public final void run() {
        DanceStyleViewModel viewModel = this.viewModel;
        String filePath = this.filePath;
        int i = this.danceId;
        String str = this.sameId2;
        String str2 = this.sameTemplateImg;
        int sameType = this.sameType;
        viewModel.getClass();
        try {
            String acsParam = AttributionHelper.getAcsParam();
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // Paths starting with "http" skip the file part entirely; otherwise the file is read
            // only when OkHttp writes the body.
            if (!filePath.startsWith("http")) {
                File file = new File(filePath);
                RequestBody create = RequestBody.create(MediaType.parse("image/*"), file);
                builder.addFormDataPart("file", file.getName(), create);
            }
            builder.addFormDataPart("appCode", "quatetor");
            builder.addFormDataPart("param", acsParam);
            builder.addFormDataPart("danceId", String.valueOf(i));
            builder.addFormDataPart("sameId2", str);
            builder.addFormDataPart("sameTemplateImg", str2);
            builder.addFormDataPart("sameType", String.valueOf(sameType));
            final MultipartBody build = builder.build();
            Request build2 = new Request.Builder().url("https://app.service.example/papp/submitdancetask").post(build).build();
            DataService.getOkHttpClient().newCall(build2).enqueue(new SubmitTaskCallback(viewModel));
        } catch (Exception e) {
            e.printStackTrace();
            // Passes a null Call and wraps non-IO exceptions so the callback's failure path, which
            // posts to the main thread, runs just as it would for a network error.
            new SubmitTaskCallback(viewModel).onFailure(null, e instanceof IOException ? (IOException) e : new IOException(e));
        }
    }
}
