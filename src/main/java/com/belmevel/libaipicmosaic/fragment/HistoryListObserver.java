/*
 * Handles list replies on partRedrawList. It clears the fragment's loading flag, parses the
 * records, and then replaces or extends the adapter data depending on isRefresh. It updates the
 * empty hint and the edit-button state, and then starts progress polling for the first unfinished
 * task in the list. On an error code it shows the server message and reports the failure.
 */
package com.belmevel.libaipicmosaic.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.libaipicmosaic.entities.PelviNorHistoryEntity;

import java.util.List;

import app.lorrotor.EditAction;
import app.json.JsonObjectWrapper;
import app.json.JsonParser;
import jsonmapper.JsonMapper;
import com.google.gson.reflect.TypeToken;
import app.pelvinor.task.PelviNorTaskManager;
import com.alibaba.fastjson.util.TypeUtils;

public final class HistoryListObserver implements Observer {
    public final PelviNorHistoryFragment fragment;

    public HistoryListObserver(PelviNorHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        String responseData = (String) obj;
        PelviNorHistoryFragment pelviNorHistoryFragment = fragment;
        // Cleared before any checks, so even a failed or empty reply lets the scroll listener ask
        // for the next page again.
        pelviNorHistoryFragment.loading = false;

        if (TextUtils.isEmpty(responseData)) {
            Toast.makeText(pelviNorHistoryFragment.activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }

        JsonObjectWrapper jsonObj = JsonParser.parseObject(responseData);
        JsonObjectWrapper responseParam = jsonObj.getJSONObject("responseParam");
        int isRefresh = jsonObj.getInteger("isRefresh").intValue();
        int statusCode = responseParam.getInteger("code").intValue();

        if (statusCode == 1) {
            JsonObjectWrapper result = responseParam.getJSONObject("result");
            String listData = result.getString("list");
            Object next = result.get("next");
            // A missing next field means no further pages; any other value is converted with
            // castToBoolean.
            pelviNorHistoryFragment.hasMore = next == null ? Boolean.FALSE : TypeUtils.castToBoolean(next);

            List<PelviNorHistoryEntity> newEntityList = (List<PelviNorHistoryEntity>) new JsonMapper().fromJson(listData, new TypeToken<List<PelviNorHistoryEntity>>() {}.getType());

            // 1 replaces the whole data set, as the first page does; any other value appends this
            // page to the loaded items.
            if (isRefresh == 1) {
                pelviNorHistoryFragment.adapter.setData(newEntityList);
                pelviNorHistoryFragment.adapter.notifyDataChanged();
            } else {
                pelviNorHistoryFragment.adapter.items.addAll(newEntityList);
                pelviNorHistoryFragment.adapter.notifyDataSetChanged();
            }

            // An empty page shows the empty hint only when the adapter holds nothing at all, so an
            // empty page appended after existing rows changes nothing.
            if (newEntityList.size() == 0) {
                if (pelviNorHistoryFragment.adapter.getItemCount() == 0) {
                    pelviNorHistoryFragment.binding.emptyDataHintView.setVisibility(View.VISIBLE);
                    pelviNorHistoryFragment.handleAction(EditAction.DelAllBack);
                }
            } else {
                pelviNorHistoryFragment.binding.emptyDataHintView.setVisibility(View.GONE);
                pelviNorHistoryFragment.handleAction(EditAction.ShowEidtBtn);
            }

            // Scans every loaded record, not just this page. The first born or inline record
            // installs a new TaskCallback and queries that task id, and the break limits this to
            // one query per reply.
            for (PelviNorHistoryEntity entity : (List<PelviNorHistoryEntity>) pelviNorHistoryFragment.adapter.items) {
                if (entity.getIsBorn() || entity.getIsInline()) {
                    PelviNorTaskManager.taskListener = new TaskCallback(pelviNorHistoryFragment);
                    PelviNorTaskManager.querySchedule(entity.taskId);
                    break;
                }
            }

        } else {
            String msg = responseParam.getString("msg");
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(pelviNorHistoryFragment.activity, msg, Toast.LENGTH_SHORT).show();
            }
            // The status code is attached as an extra parameter so the failure report carries it
            // along with the message.
            UserManage.reportRequestErrorWithExtra("mosaictaskhistory", msg, "&code=" + statusCode);
        }
    }
}
