/*
 * Uploads one frame image: run builds a multipart form with the file, appCode, acsparam, sort and
 * taskId, and enqueues a POST whose UploadCallback clears loading and fills composeResult. run
 * does not wait for the network.
 */
package com.belmevel.quatetor.viewmodel;

import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.AttributionHelper;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class ImageUploadTask implements Runnable {
    public final AiChangeBoardListViewModel viewModel;
    public final String filePath;
    public final int sort;
    public final String taskId;

    public ImageUploadTask(AiChangeBoardListViewModel viewModel, String filePath, int sort, String taskId) {
        this.viewModel = viewModel;
        this.filePath = filePath;
        this.sort = sort;
        this.taskId = taskId;
    }

    @Override
    public void run() {
        try {
            String acsParam = AttributionHelper.getAcsParam();
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            File file = new File(filePath);
            // RequestBody.create reads the file only when OkHttp writes the request, so a missing
            // file surfaces as an IOException in UploadCallback.onFailure, not in this catch.
            RequestBody fileBody = RequestBody.create(file, MediaType.parse("image/*"));
            builder.addFormDataPart("file", file.getName(), fileBody);
            builder.addFormDataPart("appCode", "quatetor");
            builder.addFormDataPart("acsparam", acsParam);
            builder.addFormDataPart("sort", String.valueOf(sort));
            builder.addFormDataPart("taskId", taskId);
            MultipartBody body = builder.build();
            Request request = new Request.Builder()
                    .url("https://app.service.example/papp/ai_video/modify_local/upload_commit").post(body).build();
            DataService.getOkHttpClient().newCall(request).enqueue(new UploadCallback(viewModel));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
