package com.privatro.libaiperson.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.lorrotor.HomeTab;
import com.belmevel.baselib.entities.FileDownParam;
import com.belmevel.baselib.manager.ListenerManager;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FileUtils;
import download.FileWriteCallback;
import db.VideoUrlDispatcher;
import app.json.JsonObjectWrapper;
import app.json.JsonParser;
/**
 * Handles the retry-task response. On code 1 it refreshes history and copies the old task's cover
 * to the retried task id (result), telling PollErrorListener when done.
 */
public final class RetryHumanTaskObserver implements Observer {
    public final DallaVoHistoryFragment fragment;

    public RetryHumanTaskObserver(DallaVoHistoryFragment dallaVoHistoryFragment) {
        this.fragment = dallaVoHistoryFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        String str = (String) obj;
        DallaVoHistoryFragment dallaVoHistoryFragment = this.fragment;
        int requestCode = DallaVoHistoryFragment.REQUEST_CODE;
        if (TextUtils.isEmpty(str)) {
            Toast.makeText(dallaVoHistoryFragment.context, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObjectWrapper response = JsonParser.parse(str);
        JsonObjectWrapper param = response.getObject("param");
        String id = response.getString("taskId");
        Integer code = param.getInt("code");
        if (code.intValue() == 1) {
            ListenerManager.getInstance().refreshHistory(HomeTab.AI_PERSON.id);
            String string = param.getString("result");
            PollErrorListener pollErrorListener = new PollErrorListener(dallaVoHistoryFragment);
            // The old task's cover must exist locally. Otherwise the listener gets an empty string
            // and no copy starts.
            String obtainVideoUrl = VideoUrlDispatcher.getFilePath(id);
            if (!VideoUrlDispatcher.fileExists(obtainVideoUrl)) {
                pollErrorListener.onUrlReceived("");
                return;
            }
            String outPath = VideoUrlDispatcher.getFilePath(string);
            if (VideoUrlDispatcher.fileExists(outPath)) {
                pollErrorListener.onUrlReceived(outPath);
                return;
            }
            // Remove any stale file before downloading again
            FileUtils.deleteFile(outPath);
            // The copy reads the old task's cover into outPath, the cover of the retried task id,
            // and its write events go to the same listener.
            FileDownParam fileDownParam = new FileDownParam();
            fileDownParam.setOutPath(outPath);
            fileDownParam.setUrl(obtainVideoUrl);
            fileDownParam.setOnFileWriteCallback(new FileWriteCallback(pollErrorListener));
            FileUtils.downloadFileParam(fileDownParam);
            return;
        }
        // Any code other than 1 shows the server message if there is one, and reports it under
        // "retryhumantask" with the code.
        String string2 = param.getString("msg");
        if (!TextUtils.isEmpty(string2)) {
            Toast.makeText(dallaVoHistoryFragment.context, string2, Toast.LENGTH_SHORT).show();
        }
        UserManage.reportRequestErrorWithExtra("retryhumantask", string2, "&code=" + code);
    }
}
