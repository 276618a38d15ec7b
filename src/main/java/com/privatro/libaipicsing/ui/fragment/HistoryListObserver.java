/*
 * Applies each history-page reply from the fragment-scoped model's singHistory to the fragment's
 * adapter and shared fields. On a debug channel the reply is ignored, and a single placeholder
 * item is shown that a runnable completes three seconds later. Otherwise the JSON is checked and
 * the page is swapped in or appended depending on is_refresh. Paging and the empty state are then
 * updated, and the first item with status 0 or 50 is handed to CalnoVikTaskManager for a result
 * query.
 */
package com.privatro.libaipicsing.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.lorrotor.EditAction;
import app.calnovik.CalnoVikTaskManager;
import app.json.JsonConverter;
import app.json.JsonObjectWrapper;
import app.json.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.privatro.libaipicsing.entities.CalnoVikHistoryItemEntity;
import com.belmevel.baselib.entities.InspirationTSBean;
import com.belmevel.baselib.manager.UserManage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class HistoryListObserver implements Observer {
    public final CalnoVikHistoryFragment fragment;

    public HistoryListObserver(CalnoVikHistoryFragment calnoVikHistoryFragment) {
        this.fragment = calnoVikHistoryFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        String str = (String) obj;
        CalnoVikHistoryFragment calnoVikHistoryFragment = this.fragment;
        // Cleared for every reply, including failures and debug placeholders, so the scroll
        // listener can request again.
        calnoVikHistoryFragment.loading = false;
        // On this branch the server reply is never read.
        if (UserManage.isDebugChannel()) {
            if (calnoVikHistoryFragment.fromInspiration) {
                InspirationTSBean inspirationTs = UserManage.getInspirationTs();
                // Nothing changes when no inspiration bean is stored.
                if (inspirationTs != null) {
                    // The placeholder has an empty taskId and status 50 and replaces the whole
                    // list. VideoTaskRunnable later sets index 0 to status 100 and copies the
                    // bean's video path again.
                    CalnoVikHistoryItemEntity calnoVikHistoryItemEntity = new CalnoVikHistoryItemEntity();
                    calnoVikHistoryItemEntity.taskId = "";
                    calnoVikHistoryItemEntity.taskStatus = 50;
                    calnoVikHistoryItemEntity.videoPath = inspirationTs.videoResultPath;
                    List<CalnoVikHistoryItemEntity> list = new ArrayList<>();
                    list.add(calnoVikHistoryItemEntity);
                    calnoVikHistoryFragment.binding.emptyDataHintView.setVisibility(View.GONE);
                    calnoVikHistoryFragment.adapter.items = list;
                    calnoVikHistoryFragment.adapter.notifyDataChanged();
                    calnoVikHistoryFragment.handler.postDelayed(new VideoTaskRunnable(calnoVikHistoryFragment, inspirationTs), 3000L);
                }
            } else if (!TextUtils.isEmpty(UserManage.getUserBean().calnoVikFuncTestVideoPath)) {
                // The same placeholder without a video path, built only when the user bean holds a
                // test video path. TestTaskRunnable changes it to status 100 after the delay.
                CalnoVikHistoryItemEntity testEntity = new CalnoVikHistoryItemEntity();
                testEntity.taskId = "";
                testEntity.taskStatus = 50;
                List<CalnoVikHistoryItemEntity> testList = new ArrayList<>();
                testList.add(testEntity);
                calnoVikHistoryFragment.binding.emptyDataHintView.setVisibility(View.GONE);
                calnoVikHistoryFragment.adapter.items = testList;
                calnoVikHistoryFragment.adapter.notifyDataChanged();
                calnoVikHistoryFragment.handler.postDelayed(new TestTaskRunnable(calnoVikHistoryFragment), 3000L);
            }
        } else if (TextUtils.isEmpty(str)) {
            // An empty reply leaves the list untouched; only the loading flag has changed.
            Toast.makeText(calnoVikHistoryFragment.activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            JsonObjectWrapper json = JsonParser.parse(str);
            JsonObjectWrapper param = json.getObject("param");
            // is_refresh sits at the top level of the reply, while code, msg and result sit under
            // param.
            int isRefresh = json.getInt("is_refresh");
            Integer code = param.getInt("code");
            if (code.intValue() == 1) {
                String result = param.getString("result");
                Type type = new TypeToken<List<CalnoVikHistoryItemEntity>>() {
                }.getType();
                // result is itself a JSON string holding the item array, so it is parsed a second
                // time.
                List items = (List) new JsonConverter().fromJson(result, type);
                // A full page of exactly 50 means more may follow. Any other size, including 0,
                // ends paging.
                calnoVikHistoryFragment.hasMore = items.size() == 50;
                // A value of 1 replaces the list with this page; any other value appends the page
                // to what is already shown.
                if (isRefresh == 1) {
                    calnoVikHistoryFragment.adapter.items = items;
                    calnoVikHistoryFragment.adapter.notifyDataChanged();
                } else {
                    calnoVikHistoryFragment.adapter.items.addAll(items);
                    calnoVikHistoryFragment.adapter.notifyDataSetChanged();
                }
                // Both counts are checked so that an empty page appended to a non-empty list, such
                // as 0 new items after 50, still shows the edit button rather than the empty hint.
                if (items.size() == 0 && calnoVikHistoryFragment.adapter.getItemCount() == 0) {
                    calnoVikHistoryFragment.binding.emptyDataHintView.setVisibility(View.VISIBLE);
                    calnoVikHistoryFragment.updateUiState(EditAction.DelAllBack);
                } else {
                    calnoVikHistoryFragment.binding.emptyDataHintView.setVisibility(View.GONE);
                    calnoVikHistoryFragment.updateUiState(EditAction.ShowEidtBtn);
                }
                // Poll the first task that is still pending
                for (CalnoVikHistoryItemEntity next : (java.util.List<CalnoVikHistoryItemEntity>) calnoVikHistoryFragment.adapter.items) {
                    int taskStatus = next.taskStatus;
                    if (taskStatus == 0 || taskStatus == 50) {
                        // listener is a static field, so each assignment replaces the callback of
                        // any earlier query. Only one task is queried per reply, and the scan
                        // covers the whole adapter list, not just the new page.
                        CalnoVikTaskManager.listener = new HistoryTaskCallback(calnoVikHistoryFragment);
                        CalnoVikTaskManager.queryTaskResult(next.taskId);
                        break;
                    }
                }
            } else {
                String msg = param.getString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(calnoVikHistoryFragment.activity, msg, Toast.LENGTH_SHORT).show();
                }
                // Failures are reported under the humantaskhistory tag with the code appended.
                UserManage.reportRequestErrorWithExtra("humantaskhistory", msg, "&code=" + code);
            }
        }
    }
}
