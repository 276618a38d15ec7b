/*
 * Handles the reply to a compose-to-audio request: on success it downloads the audio at the
 * returned URL into path/fileName and plays it with the given listener. The network failure, non-1
 * code and exception branches each show a toast on the current activity's UI thread, report a
 * "composeToAudio" failure and call onPlaybackCompleted(0), so the listener learns nothing will
 * play.
 */
package com.belmevel.quatetor.utils;

import android.app.Activity;

import com.belmevel.quatetor.pop.ErrorToastRunnable;
import com.belmevel.quatetor.ui.fragments.ToastRunnable;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.AudioRecordUtils;
import com.belmevel.baselib.utils.FileUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

import app.core.AppContext;

public final class ComposeAudioCallback implements Callback {

    public final String path;
    public final String fileName;
    public final Activity activity;
    public final AudioRecordUtils.PlaybackListener listener;

    public ComposeAudioCallback(String path, String fileName, Activity activity, AudioRecordUtils.PlaybackListener listener) {
        this.path = path;
        this.fileName = fileName;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        String message = e.getMessage();
        AppContext.getCurrentActivity().runOnUiThread(new ToastRunnable(
                activity,
                1
        ));
        UserManage.reportRequestFailure("composeToAudio", "&errorMsg=" + message);
        listener.onPlaybackCompleted(0);
    }

    /**
     * 使用 FileUtils 工具类下载文件
     * @param call Call对象
     * @param response 响应对象
     */
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read outside the try, so an IOException here propagates out of onResponse
        // and skips the toast, report and listener call below.
        String json = response.body().string();  // 读取响应体字符串
        try {
            JSONObject jsonObject = new JSONObject(json);  // 解析JSON数据
            int code = jsonObject.getInt("code");  // 获取状态码
            // Any code other than 1 shows the error toast, reports the raw body and tells the
            // listener playback is over, as the catch does.
            if (code == 1) {
                String url = jsonObject.getString("result");  // 获取文件结果URL
                File file = new File(path, fileName);  // 创建目标文件对象
                // An existing file is deleted and recreated empty before the download writes the
                // same directory and name; a missing file is not created here.
                if (file.exists()) {
                    file.delete();
                    file.createNewFile();
                }

                FileUtils.downloadToDir(url, path, file.getName(), new FileUtils.OnFileWrittenListener() {
                    @Override
                    public void onFileWritten(String path) {
                        UserManage.reportLogWithParam(activity, "net_try_listen_voice", "&voice=" + fileName);  // 报告试听日志
                        AudioRecordUtils.getInstance(activity).playAudioFromPath(path, listener);
                    }
                });

            } else {
                AppContext.getCurrentActivity().runOnUiThread(new ErrorToastRunnable(
                        activity,
                        2
                ));
                UserManage.reportRequestFailure("composeToAudio", json);  // 报告请求失败
                listener.onPlaybackCompleted(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppContext.getCurrentActivity().runOnUiThread(new ToastRunnable(
                    activity,
                    1
            ));
            UserManage.reportRequestFailure("composeToAudio", "&catchMsg="+json+"&errorMsg="+e.getMessage());  // 报告异常
            listener.onPlaybackCompleted(0);
        }
    }
}
