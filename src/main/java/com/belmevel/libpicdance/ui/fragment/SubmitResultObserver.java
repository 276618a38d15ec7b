/*
 * Handles the task-parameter response string. A null or empty response shows one fixed message;
 * otherwise the code field inside the JSON's param object decides the outcome. Code 0 shows
 * param.msg and code 500 shows another fixed message. Any other code refreshes the AI_PIC_DANCE
 * history tab, stores the top-level taskId and calls the history view model's deleteDanceTask with
 * flag 1 and param.result.
 */
package com.belmevel.libpicdance.ui.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.lorrotor.HomeTab;
import com.belmevel.baselib.entities.aipicdance.ZaltaRelRecordEntity;
import com.belmevel.baselib.manager.ListenerManager;
import app.json.JsonObjectWrapper;
import app.json.JsonParser;
import store.TaskIdStore;

public final class SubmitResultObserver implements Observer {

    public final ZaltaRelHistoryFragment fragment;

    public SubmitResultObserver(ZaltaRelHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        String response = (String) obj;
        ZaltaRelHistoryFragment fragment = this.fragment;
        // TextUtils.isEmpty returns true for both null and an empty string, so both take this
        // branch.
        if (TextUtils.isEmpty(response)) {
            Toast.makeText(fragment.activity,
                    "\u65e0\u6cd5\u8fde\u63a5\u5230\u7f51\u7edc\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5", Toast.LENGTH_SHORT)
                    .show();
        } else {
            JsonObjectWrapper json = JsonParser.parseObject(response);
            // taskId is read from the top level, while code, msg and result sit inside param, as
            // in {"taskId":..., "param":{"code":0, "msg":...}}.
            JsonObjectWrapper param = json.getJsonObject("param");
            String taskId = json.getString("taskId");
            Integer code = param.getInteger("code");
            if (code.intValue() == 0) {
                String msg = param.getString("msg");
                Toast.makeText(fragment.activity, msg, Toast.LENGTH_SHORT).show();
            } else if (code.intValue() == 500) {
                Toast.makeText(fragment.activity, "\u6570\u636e\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
            } else {
                ListenerManager.getInstance().refreshHistory(HomeTab.AI_PIC_DANCE.id);
                String result = param.getString("result");
                TaskIdStore.save(taskId);
                new ZaltaRelRecordEntity().taskId = result;
                fragment.historyViewModel.deleteDanceTask(1, result);
            }
        }
    }
}
