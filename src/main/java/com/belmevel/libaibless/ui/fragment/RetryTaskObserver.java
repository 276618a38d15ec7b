/*
 * Handles the reply to a task status request. On success it makes sure the finished video exists
 * locally and then reloads the list through DownloadCallback. The file name comes from the result
 * URL; a file named from the task id decides whether a download is tried at all. On failure it
 * shows the server message and reports the error.
 */
package com.belmevel.libaibless.ui.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.belmevel.baselib.entities.FileDownParam;
import com.belmevel.baselib.manager.ListenerManager;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FileUtils;

import app.lorrotor.HomeTab;
import app.json.JsonObjectWrapper;
import app.json.JsonParser;
import task.AiBlessDownloadCallback;
import lorbevik.task.LorbeVikTaskHelper;

public final class RetryTaskObserver implements Observer<String> {
    public final LorbeVikHistoryFragment fragment;

    public RetryTaskObserver(LorbeVikHistoryFragment historyFragment) {
        this.fragment = historyFragment;
    }

    @Override
    public final void onChanged(String value) {
        LorbeVikHistoryFragment historyFragment = this.fragment;
        if (TextUtils.isEmpty(value)) {
            Toast.makeText(historyFragment.activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObjectWrapper rootObj = JsonParser.parseObject(value);
        JsonObjectWrapper paramObj = rootObj.getJsonObject("param");
        // The task id is read from the root of the reply, next to "param".
        String taskId = rootObj.getString("taskId");
        Integer code = paramObj.getInteger("code");
        // Only code 1 counts as success. All other codes show the message and report the error.
        if (code == 1) {
            // 通知状态
            ListenerManager.getInstance().refreshHistory(HomeTab.AI_BLESSING.id);
            String videoUrl = paramObj.getString("result");
            DownloadCallback downloadCallback = new DownloadCallback(historyFragment);
            // 获取当前的 viewHolder
            LorbeVikTaskHelper.LorbeVikVoiceViewHolder voiceViewHolder = LorbeVikTaskHelper.viewHolder;
            // If no non-empty file exists under the task id name, the download is skipped and the
            // list is reloaded with an empty path.
            String localVideoPath = FileUtils.getPicPath(taskId, "ai_bless");
            if (!LorbeVikTaskHelper.isFileNonEmpty(localVideoPath)) {
                downloadCallback.onDownloaded("");
                return;
            }
            // The save name is derived from the video URL, so each distinct URL gets its own file.
            String savePath = FileUtils.getPicPath(videoUrl, "ai_bless");
            if (!LorbeVikTaskHelper.isFileNonEmpty(savePath)) {
                // A missing or empty file is deleted before downloading, so a zero-length leftover
                // does not remain at the target path.
                FileUtils.deleteFile(savePath);
                FileDownParam fileDownParam = new FileDownParam();
                fileDownParam.setOutPath(savePath);
                fileDownParam.setUrl(videoUrl);
                // When the write finishes, AiBlessDownloadCallback passes control to
                // DownloadCallback, which reloads the list.
                fileDownParam.setOnFileWriteCallback(new AiBlessDownloadCallback(downloadCallback));
                FileUtils.downloadFileParam(fileDownParam);
            } else {
                // 视频已经存在
                downloadCallback.onDownloaded(savePath);
            }
        } else {
            // 重试请求任务失败
            String message = paramObj.getString("msg");
            // The toast is shown only when there is a message. The error is reported either way,
            // with "&code=N" appended.
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(historyFragment.activity, message, Toast.LENGTH_SHORT).show();
            }
            UserManage.reportRequestErrorWithExtra("retryhumantask", message,
                    "&code=" + code);
        }
    }
}
