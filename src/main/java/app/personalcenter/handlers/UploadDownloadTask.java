/*
 * Runnable with two jobs, chosen by the constructor used: the picker-result constructor sets mode
 * 0 and the download constructor sets mode 1. The six fields hold different values per mode and
 * are cast back in run, so each constructor and its switch branch must agree on slot order. Mode 0
 * turns a picker result into a file path, passes it to the optional select callback, and posts a
 * CameraCallbackTask to the UI thread. Mode 1 fetches a URL with the shared OkHttp client and
 * streams the body into a file.
 */
package app.personalcenter.handlers;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;

import app.async.CameraCallbackTask;
import app.dispatch.ActivityHolder;
import com.belmevel.quatetor.widgets.QuateTorFuncTestVideoUploadView;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.NetworkUtils;
import app.text.TextBuilder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

import okhttp3.Request;

/**
 * 通用异步任务，支持处理视频选择结果和从URL下载文件两种模式
 */
public final class UploadDownloadTask implements Runnable {
    public final int mode;
    /**
     * Holds the upload view in mode 0 and the URL in mode 1.
     */
    public final Object payload;
    /**
     * Holds the request code in mode 0 and the position in mode 1; it is passed on to
     * CameraCallbackTask or writeToFile.
     */
    public final int taskId;
    /**
     * Holds the ActivityResult in mode 0 and the target directory in mode 1.
     */
    public final Object result;
    /**
     * Holds the optional select callback in mode 0 and the file name in mode 1.
     */
    public final Object callback;
    /**
     * Holds the activity used to reach the UI thread in mode 0 and the holder told of failures in
     * mode 1.
     */
    public final Object host;

    public UploadDownloadTask(QuateTorFuncTestVideoUploadView callback, ActivityResult activityResult,
                       QuateTorFuncTestVideoUploadView.VideoSelectCallback videoSelectCallback,
                       BaseBindActivity activity, int requestCode) {
        this.mode = 0;
        this.payload = callback;
        this.result = activityResult;
        this.callback = videoSelectCallback;
        this.host = activity;
        this.taskId = requestCode;
    }

    public UploadDownloadTask(int position, ActivityHolder context, String url, String targetDir, String fileName) {
        this.mode = 1;
        this.payload = url;
        this.taskId = position;
        this.result = targetDir;
        this.callback = fileName;
        this.host = context;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0 -> {
                QuateTorFuncTestVideoUploadView callback = (QuateTorFuncTestVideoUploadView) this.payload;
                ActivityResult result = (ActivityResult) this.result;
                QuateTorFuncTestVideoUploadView.VideoSelectCallback videoSelectCallback = (QuateTorFuncTestVideoUploadView.VideoSelectCallback) this.callback;
                BaseBindActivity activity = (BaseBindActivity) this.host;
                int taskId = this.taskId;
                // This requires a result carrying an Intent whose data URI can be resolved to a
                // path.
                Intent intent = result.getData();
                Objects.toString(intent);
                intent.getDataString();
                Uri uri = intent.getData();
                Objects.toString(uri);
                String filePath = FileUtils.getFilePathByUri(uri);
                File file = new File(filePath);
                file.length();
                file.exists();
                // The callback is optional; the UI task below is posted whether or not it is
                // present.
                if (videoSelectCallback != null) {
                    videoSelectCallback.onVideoSelected(filePath);
                }
                // runOnUiThread moves the view update onto the main thread, passing the request
                // code, the constant 2, the view and the path.
                activity.runOnUiThread(new CameraCallbackTask(taskId, 2, callback, filePath));
            }
            case 1 -> {
                final String remoteUrl = (String) this.payload;
                int taskId = this.taskId;
                String targetDir = (String) this.result;
                String fileName = (String) this.callback;
                ActivityHolder context = (ActivityHolder) this.host;
                try {
                    Request request = new Request.Builder()
                            .url(remoteUrl)
                            .get()
                            .build();
                    // execute() blocks until the response arrives, so this branch must run off the
                    // main thread. Try-with-resources closes the response after the body has been
                    // written.
                    try (okhttp3.Response response = DataService.getOkHttpClient().newCall(request).execute()) {
                        if (!response.isSuccessful()) {
                            // A non-2xx status becomes an IOException so it goes through the same
                            // catch path as network errors.
                            throw new IOException("Unexpected status " + response.code());
                        }
                        InputStream inputStream = response.body().byteStream();
                        FileUtils.writeToFile(taskId, targetDir, fileName, inputStream, context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The failure is reported with the URL encoded and appended as a &url= extra.
                    UserManage.reportRequestErrorWithExtra("downloadFileFromUrl", e.getMessage(), TextBuilder.of("&url=").append(NetworkUtils.encodeUrl(remoteUrl)).toString());
                    // The holder may be null; in that case the failure is only printed and
                    // reported.
                    if (context != null) {
                        context.onFailure("");
                    }
                }
            }
        }
    }
}
