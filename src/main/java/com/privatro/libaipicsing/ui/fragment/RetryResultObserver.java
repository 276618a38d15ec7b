/*
 * Handles replies on the fragment-scoped model's taskResult. A successful reply announces a
 * history refresh for the tab and ensures a local file exists for the result before reloading the
 * list through DownloadCallback. A failed reply is toasted and reported.
 */
package com.privatro.libaipicsing.ui.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.lorrotor.HomeTab;
import app.calnovik.CalnoVikTaskManager;
import app.calnovik.VideoDownloadCallback;
import app.json.JsonObjectWrapper;
import app.json.JsonParser;
import com.belmevel.baselib.entities.FileDownParam;
import com.belmevel.baselib.manager.ListenerManager;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FileUtils;

public final class RetryResultObserver implements Observer {
    public final CalnoVikHistoryFragment fragment;

    public RetryResultObserver(CalnoVikHistoryFragment calnoVikHistoryFragment) {
        this.fragment = calnoVikHistoryFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        String str = (String) obj;
        CalnoVikHistoryFragment calnoVikHistoryFragment = this.fragment;
        // An empty reply only shows the connection toast.
        if (TextUtils.isEmpty(str)) {
            Toast.makeText(calnoVikHistoryFragment.activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            JsonObjectWrapper json = JsonParser.parse(str);
            JsonObjectWrapper param = json.getObject("param");
            // taskId comes from the top level of the reply; code and result come from param.
            String taskId = json.getString("taskId");
            Integer code = param.getInt("code");
            if (code.intValue() == 1) {
                ListenerManager.getInstance().refreshHistory(HomeTab.AI_PIC_SING.id);
                String result = param.getString("result");
                DownloadCallback downloadCallback = new DownloadCallback(calnoVikHistoryFragment);
                String picPath = FileUtils.getPicPath(taskId, "ai_pic_sing");
                // If no non-empty file exists at the task's path, there is nothing to fetch, so
                // the list is reloaded at once.
                if (!CalnoVikTaskManager.isFileNonEmpty(picPath)) {
                    downloadCallback.onVideoReady("");
                } else {
                    String outPath = FileUtils.getPicPath(result, "ai_pic_sing");
                    // A non-empty file already at the result's path is reused without downloading.
                    if (CalnoVikTaskManager.isFileNonEmpty(outPath)) {
                        downloadCallback.onVideoReady(outPath);
                    } else {
                        // Any empty leftover at outPath is deleted before the task's file is
                        // fetched into it. VideoDownloadCallback wraps DownloadCallback as the
                        // write callback.
                        FileUtils.deleteFile(outPath);
                        FileDownParam fileDownParam = new FileDownParam();
                        fileDownParam.setOutPath(outPath);
                        fileDownParam.setUrl(picPath);
                        fileDownParam.setOnFileWriteCallback(new VideoDownloadCallback(downloadCallback));
                        FileUtils.downloadFileParam(fileDownParam);
                    }
                }
            } else {
                String msg = param.getString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(calnoVikHistoryFragment.activity, msg, Toast.LENGTH_SHORT).show();
                }
                // Failures are reported under the retryhumantask tag with the code appended.
                UserManage.reportRequestErrorWithExtra("retryhumantask", msg, "&code=" + code);
            }
        }
    }
}
