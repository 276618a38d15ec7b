/*
 * Consumes each history list reply from the fragment's view model and updates the adapter, the
 * empty view and the edit button state. It is also where paging state is set: it clears the
 * loading flag set by LoadMoreScrollListener, and sets hasMore from the page size. On the debug
 * channel the reply is ignored and a single test entry is shown instead. After a successful page,
 * the first entry still being made or queued starts status polling through LorbeVikTaskHelper.
 */
package com.belmevel.libaibless.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.google.gson.reflect.TypeToken;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.libaibless.entities.LorbeVikHistoryItemEntity;

import app.lorrotor.EditAction;
import app.json.JsonObjectWrapper;
import app.json.JsonParser;
import jsonmapper.JsonMapper;
import lorbevik.task.LorbeVikTaskHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public final class HistoryListObserver implements Observer<String> {
    public final LorbeVikHistoryFragment fragment;

    public HistoryListObserver(LorbeVikHistoryFragment historyFragment) {
        this.fragment = historyFragment;
    }

    @Override
    public final void onChanged(String value) {
        // Cleared before any branch runs, so the scroll listener can request another page even
        // after an error or empty reply.
        fragment.loading = false;
        // On the debug channel the server reply is never parsed. The list is built from the user's
        // test video path alone.
        if (UserManage.isDebugChannel()) {
            List<LorbeVikHistoryItemEntity> data = new ArrayList<>();
            if (!TextUtils.isEmpty(UserManage.getUserBean().lorbeVikFuncTestVideoPath)) {
                LorbeVikHistoryItemEntity entity = new LorbeVikHistoryItemEntity();
                entity.addTime = NetworkUtils.getCurrentTime();
                entity.status = 1;
                entity.queueNum = 0;
                entity.videoUrl = UserManage.getUserBean().lorbeVikFuncTestVideoPath;
                data.add(entity);
                Timer timer = new Timer();
                // Five seconds later, TestEntryTimerTask replaces this status 1 entry with a
                // status 4 entry for the same video.
                timer.schedule(new TestEntryTimerTask(fragment), 5000);
            } else {
                // Without a test path, the list is emptied and the empty hint is shown.
                LinearLayout linearLayout = (LinearLayout) fragment.binding.secondView;
                linearLayout.setVisibility(View.VISIBLE);
                LorbeVikHistoryFragment queryFragment = this.fragment;
                queryFragment.handleAction(EditAction.DelAllBack);
            }
            LorbeVikHistoryFragment queryFragment = this.fragment;
            // The adapter list is replaced in both cases, and is empty when no test path is set.
            queryFragment.adapter.items = data;
            queryFragment.adapter.notifyDataChanged();
        } else {
            if (TextUtils.isEmpty(value)) {
                Toast.makeText(fragment.activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            } else {
                // As in the other observers, "is_refresh" comes from the root and "code" comes
                // from "param".
                JsonObjectWrapper rootObj = JsonParser.parseObject(value);
                JsonObjectWrapper paramObj = rootObj.getJsonObject("param");
                int isRefresh = rootObj.getInteger("is_refresh");
                Integer code = paramObj.getInteger("code");
                if (code == 1) {
                    // 返回结果解析
                    String resultJson = paramObj.getJsonObject("result").getString("greetRespList");
                    // The anonymous TypeToken subclass keeps the generic element type, so
                    // Gson-style mapping yields LorbeVikHistoryItemEntity objects.
                    Type type = new TypeToken<List<LorbeVikHistoryItemEntity>>() {
                    }.getType();
                    List<LorbeVikHistoryItemEntity> listData = (List<LorbeVikHistoryItemEntity>) new JsonMapper().fromJson(resultJson, type);
                    // A full page is taken to be 50 rows. For example, 50 rows sets hasMore to
                    // true, while 37 rows sets it to false and stops load-more.
                    fragment.hasMore = listData.size() == 50;
                    // 刷新
                    if (isRefresh == 1) {
                        // 拿到列表数据
                        fragment.adapter.items = listData;
                        fragment.adapter.notifyDataChanged();
                    } else {
                        // With any is_refresh other than 1, the page is appended. This is the case
                        // for load-more pages requested with flag 0.
                        fragment.adapter.items.addAll(listData);
                        fragment.adapter.notifyDataSetChanged();
                    }
                    // An empty appended page keeps existing rows; the empty view shows only when
                    // the item count is 0 as well.
                    if (listData.size() == 0) {
                        if (fragment.adapter.getItemCount() == 0) {
                            LinearLayout linearLayout = (LinearLayout) fragment.binding.secondView;
                            linearLayout.setVisibility(View.VISIBLE);
                            fragment.handleAction(EditAction.DelAllBack);
                        }
                    } else {
                        LinearLayout linearLayout = (LinearLayout) fragment.binding.secondView;
                        linearLayout.setVisibility(View.GONE);
                        fragment.handleAction(EditAction.ShowEidtBtn);
                    }
                    // 如果有正在处理的任务,启动轮询
                    for (LorbeVikHistoryItemEntity entity : fragment.adapter.items) {
                        // The loop scans all current rows, not just the new page. It stops at the
                        // first match, so each reply starts at most one poll.
                        if (entity.isMaking() || entity.isQueue()) {
                            TaskStatusCallback viewHolder = new TaskStatusCallback(this.fragment);

                            // The callback is stored in a static field, so a later reply
                            // overwrites the one stored before.
                            LorbeVikTaskHelper.viewHolder = viewHolder;
                            LorbeVikTaskHelper.pollTaskStatus(entity.taskId);
                            break;
                        }
                    }
                } else {
                    // Unlike DeleteResultObserver, the failure message here is read from "param".
                    String message = paramObj.getString("msg");
                    if (!TextUtils.isEmpty(message)) {
                        Toast.makeText(fragment.activity, message, Toast.LENGTH_SHORT).show();
                    }
                    UserManage.reportRequestErrorWithExtra("initBlessHistoryListData",
                            message, "&code=" + code);
                }
            }
        }
    }
}
