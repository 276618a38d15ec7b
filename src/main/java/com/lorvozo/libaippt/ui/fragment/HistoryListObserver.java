/*
 * Handles each list-page reply from pptResult. An empty string, code 0 or code 500 shows a toast
 * and ends loading. Any other code reads the next flag and pptList, sets the empty hint, and
 * updates the adapter. It then starts status polling for the first item whose getIsBorn is true.
 */
package com.lorvozo.libaippt.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.ppt.PptHistoryAdapter;

import com.belmevel.baselib.manager.ListenerManager;
import com.belmevel.baselib.manager.UserManage;
import com.lorvozo.libaippt.entities.AiPPTTaskEntity;
import com.lorvozo.libaippt.mgr.AiPPTTaskPoller;

import java.util.List;

import app.json.JsonParser;
import app.lorrotor.EditAction;

import com.google.gson.reflect.TypeToken;

public final class HistoryListObserver implements Observer {
    public final AiPPTHistoryFragment fragment;

    public HistoryListObserver(AiPPTHistoryFragment aiPPTHistoryFragment) {
        fragment = aiPPTHistoryFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        String json = (String) obj;
        if (TextUtils.isEmpty(json)) {
            Toast.makeText(fragment.activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            fragment.loading = false;
        } else {
            com.alibaba.fastjson.JSONObject j = com.alibaba.fastjson.JSON.parseObject(json);
            Integer code = j.getInteger("code");
            boolean booleanValue = code.intValue() == 0;
            AiPPTHistoryFragment aiPPTHistoryFragment = fragment;
            if (booleanValue) {
                Toast.makeText(aiPPTHistoryFragment.activity, j.getString("msg"), Toast.LENGTH_SHORT).show();
                fragment.loading = false;
            } else if (code.intValue() == 500) {
                Toast.makeText(aiPPTHistoryFragment.activity, "数据异常，请稍后重试", Toast.LENGTH_SHORT).show();
                fragment.loading = false;
            } else {
                com.alibaba.fastjson.JSONObject q = j.getJSONObject("result");
                Object obj2 = q.get("next");
                // next may be absent, so hasMore becomes false unless a value is present and casts
                // to true.
                Boolean next = obj2 == null ? null : com.alibaba.fastjson.util.TypeUtils.castToBoolean(obj2);
                fragment.hasMore = next != null && next;
                String r = q.getString("pptList");
                List<AiPPTTaskEntity> list = new JsonParser().fromJson(r, new TypeToken<List<AiPPTTaskEntity>>() {}.getType());
                ListenerManager listenerManager = ListenerManager.getInstance();
                // The empty hint appears only when this page is empty and the adapter already
                // holds no items, so an empty later page keeps the current list visible.
                if (list.size() == 0 && fragment.adapter.items.size() == 0) {
                    fragment.binding.emptyDataHintView.setVisibility(View.VISIBLE);
                    fragment.handleEvent(EditAction.DelAllBack);
                } else {
                    fragment.binding.emptyDataHintView.setVisibility(View.GONE);
                    listenerManager.dispatchResult(aiPPTHistoryFragment, true);
                }
                PptHistoryAdapter pptHistoryAdapter = fragment.adapter;
                // loading is read here, before it is cleared at the end. A reply that follows a
                // scroll page request passes false to updateItems; every other reply passes true.
                boolean z = !aiPPTHistoryFragment.loading;
                pptHistoryAdapter.updateItems(list.size(), list, z);
                // Only the first item with getIsBorn true is handled: its taskId is saved on the
                // user bean, a TaskProgressCallback becomes the poller's static listener, and the
                // status query starts.
                for (AiPPTTaskEntity aiPPTTaskEntity : (List<AiPPTTaskEntity>) fragment.adapter.items) {
                    if (!aiPPTTaskEntity.getIsBorn()) {
                    } else {
                        UserManage.getUserBean().making_ppt_taskId = aiPPTTaskEntity.taskId;
                        UserManage.saveUserBean();
                        TaskProgressCallback listener = new TaskProgressCallback(fragment);
                        AiPPTTaskPoller.taskListener = listener;
                        AiPPTTaskPoller.queryTaskStatus(aiPPTTaskEntity.taskId);
                        break;
                    }
                }
                // Cleared here after the page is appended.
                fragment.loading = false;
            }
        }
    }
}
