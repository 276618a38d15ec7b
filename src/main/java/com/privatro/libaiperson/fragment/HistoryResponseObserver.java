/*
 * Handles each history page response from the view model. It clears the loading flag, parses the
 * page, updates the empty hint, edit button and adapter, and starts polling one pending task. An
 * empty response string is treated as a network failure; a code other than 1 is shown and reported
 * as a server error.
 */
package com.privatro.libaiperson.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.lorrotor.EditAction;

import com.privatro.libaiperson.entities.DallaVoHistoryItemEntity;
import com.belmevel.baselib.manager.UserManage;

import db.VideoUrlDispatcher;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;

public final class HistoryResponseObserver implements Observer<String> {
    public final DallaVoHistoryFragment fragment;

    @Override
    public final void onChanged(String response) {
        // Cleared first, on every outcome, so LoadMoreScrollListener can request again even after
        // a failure.
        this.fragment.loading = false;

        if (TextUtils.isEmpty(response)) {
            Toast.makeText(this.fragment.activity,"无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            app.json.JsonObjectWrapper obj = app.json.JsonParser.parse(response);
            app.json.JsonObjectWrapper param = obj.getJsonObject("param");
            // When this is 1 the page replaces the list; any other value appends it.
            int isRefresh = obj.getIntValue("is_refresh");

            Integer code = param.getInteger("code");

            if (code == 1) {
                String listStr = param.getString("result");
                Type listType = new HistoryTypeToken().getType();
                List items = new com.google.gson.Gson().fromJson(listStr, listType);
                // 每页 50 条，不足一页说明没有更多数据
                this.fragment.hasMore = items.size() == 50;

                if (items.size() == 0) {
                    // An empty later page leaves existing items visible; the hint shows only on a
                    // refresh or when the list was already empty.
                    if (isRefresh == 1 || this.fragment.adapter.getItemCount() == 0) {
                        this.fragment.binding.emptyDataHintView.setVisibility(View.VISIBLE);
                        this.fragment.handleEvent(EditAction.DelAllBack);
                    }
                } else {
                    this.fragment.binding.emptyDataHintView.setVisibility(View.GONE);
                    this.fragment.handleEvent(EditAction.ShowEidtBtn);
                }

                if (isRefresh == 1) {
                    this.fragment.adapter.setItems(items);
                    this.fragment.adapter.notifyDataChanged();
                } else {
                    this.fragment.adapter.items.addAll(items);
                    this.fragment.adapter.notifyDataSetChanged();
                }

                // Scans the whole merged list for the first INLINE or BORN item and returns
                // without polling if there is none; only that one task is passed to startPolling.
                Iterator iterator = this.fragment.adapter.items.iterator();

                DallaVoHistoryItemEntity item;
                do {
                    if (!iterator.hasNext()) {
                        return;
                    }

                    item = (DallaVoHistoryItemEntity)iterator.next();
                } while(!item.getIsInline() && !item.getIsBorn());

                // 有排队中或生成中的任务，开始轮询其状态
                VideoUrlDispatcher.PollCallback callback = new TaskPollListener(fragment);

                // pollListener is a static field, so this replaces any listener set by an earlier
                // response.
                VideoUrlDispatcher.pollListener = callback;
                VideoUrlDispatcher.startPolling(item.taskId);
            } else {
                String msg = param.getString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(this.fragment.activity, msg, Toast.LENGTH_SHORT).show();
                }

                // The code is appended as "&code=" followed by its value.
                UserManage.reportRequestErrorWithExtra("humantaskhistory", msg, "&code=" + code);
            }
        }

    }

    public HistoryResponseObserver(DallaVoHistoryFragment fragment) {
        this.fragment = fragment;
    }
}
