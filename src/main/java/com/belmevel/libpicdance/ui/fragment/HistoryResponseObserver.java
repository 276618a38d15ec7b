/*
 * Handles each page of the dance-history request for ZaltaRelHistoryFragment. On the debug channel
 * the response is ignored. Instead the list is replaced by one local entry with status 50, whose
 * video path comes from stored settings, and a Timer task gets that path 3 seconds later.
 * Otherwise, code 1 parses the result into entities and replaces or extends the list. It then
 * updates the empty hint and the edit state, and starts a status query for the first entry still
 * at status 0 or 50. Any other code shows the message and reports the error.
 */
package com.belmevel.libpicdance.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.belmevel.baselib.entities.InspirationTSBean;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.libpicdance.entities.ZaltaRelHistoryEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import app.lorrotor.EditAction;

import app.base.BaseRecyclerAdapter;

import app.dance.ZaltaRelRecordAdapter;

import app.json.JsonParser;
import app.json.JsonObjectWrapper;
import app.jsonutil.JsonUtils;
import app.zaltarel.ZaltaRelManager;

public final class HistoryResponseObserver implements Observer<String> {

    public final ZaltaRelHistoryFragment fragment;

    public HistoryResponseObserver(ZaltaRelHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(String response) {
        // Clears the in-flight flag that LoadMoreScrollListener sets. It runs before every branch,
        // including early returns, so a failed or debug response never blocks the next page load.
        this.fragment.isFlagSet = false;
        if (UserManage.isDebugChannel()) {
            String videoResultPath;
            // When the page was opened from the inspiration center, the path comes from that data;
            // if the data is missing, nothing is shown.
            if (this.fragment.pageFromTs) {
                //如果是灵感中心跳转过来的
                InspirationTSBean inspiration = UserManage.getInspirationTs();
                if (inspiration == null) {
                    return;
                }
                videoResultPath = inspiration.videoResultPath;
                ZaltaRelHistoryEntity entity = new ZaltaRelHistoryEntity();
                entity.taskStatus = 50;
                entity.addTime = NetworkUtils.getCurrentTime();
                entity.retryTime = NetworkUtils.getCurrentTime();
                entity.videoUrl = videoResultPath;
                List<ZaltaRelHistoryEntity> list = new ArrayList<>();
                list.add(entity);
                // No further pages are expected, so the scroll listener requests nothing more
                // while the single local entry is shown.
                this.fragment.isPending = false;
                BaseRecyclerAdapter adapter = this.fragment.historyAdapter;
                adapter.items = list;
                this.fragment.historyAdapter.notifyDataChanged();
                //3秒后执行
                Timer timer = new Timer();
                // java.util.Timer runs the task on its own background thread, not the main thread.
                timer.schedule(new VideoHistoryTimerTask(this.fragment, videoResultPath), 3000);
            } else {
                videoResultPath = UserManage.getUserBean().aiZaltaRelFuncTestVideoPath;
                // When the test switch is on, the path stored under key 5100 replaces the default
                // path.
                if (UserManage.getUserBean().animVideoTestOnOrOff) {
                    videoResultPath = UserManage.getUserBean().animVideoFuncTestPathMap.get(5100);
                }
                ZaltaRelHistoryEntity entity = new ZaltaRelHistoryEntity();
                entity.taskStatus = 50;
                entity.addTime = NetworkUtils.getCurrentTime();
                entity.retryTime = NetworkUtils.getCurrentTime();
                entity.videoUrl = videoResultPath;
                List<ZaltaRelHistoryEntity> list = new ArrayList<>();
                list.add(entity);
                this.fragment.isPending = false;
                BaseRecyclerAdapter adapter = this.fragment.historyAdapter;
                adapter.items = list;
                this.fragment.historyAdapter.notifyDataChanged();
                //3秒后执行
                Timer timer = new Timer();
                timer.schedule(new VideoHistoryTimerTaskDup(this.fragment, videoResultPath), 3000);
            }
            return;
        }
        if (TextUtils.isEmpty(response)) {
            Toast.makeText(this.fragment.activity,
                    "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObjectWrapper jsonObject = JsonUtils.parseObject(response);
        JsonObjectWrapper responseParam = jsonObject.getJsonObject("responseParam");
        // A value of 1 replaces the list with this page; any other value appends the page.
        int isRefresh = jsonObject.getInteger("isRefresh");
        Integer code = responseParam.getInteger("code");
        if (code == 1) {
            String result = responseParam.getString("result");
            Type type = new ZaltaRelHistoryListType().getType();
            List<ZaltaRelHistoryEntity> giveDadin = (List<ZaltaRelHistoryEntity>) new JsonParser().fromJson(result, type);
            // A full page of 50 entries means more may exist. 50 results set isPending true; 37
            // set it false and stop further loads.
            this.fragment.isPending = giveDadin.size() == 50;
            if (isRefresh == 1) {
                BaseRecyclerAdapter adapter = this.fragment.historyAdapter;
                adapter.items = giveDadin;
                this.fragment.historyAdapter.notifyDataChanged();
            } else {
                ZaltaRelRecordAdapter adapter = this.fragment.historyAdapter;
                adapter.items.addAll(giveDadin);
                adapter.notifyDataSetChanged();
            }
            //判断是否显示空页面
            if (giveDadin.size() == 0 && this.fragment.historyAdapter.items.size() == 0) {
                this.fragment.binding.emptyDataHintView.setVisibility(View.VISIBLE);
                this.fragment.handleEvent(EditAction.DelAllBack);
            } else {
                this.fragment.binding.emptyDataHintView.setVisibility(View.GONE);
                this.fragment.handleEvent(EditAction.ShowEidtBtn);
            }
            // Only the first entry with status 0 or 50 is queried. The return ends the loop right
            // after TaskStatusCallback is installed as ZaltaRelManager's listener. If no entry
            // matches, no query starts.
            for (ZaltaRelHistoryEntity item : (java.util.List<ZaltaRelHistoryEntity>) this.fragment.historyAdapter.items) {
                if (item.taskStatus == 0 || item.taskStatus == 50) {
                    ZaltaRelManager.listener = new TaskStatusCallback(this.fragment);
                    ZaltaRelManager.queryTaskStatus(item.taskId);
                    return;
                }
            }
        } else {
            String msg = responseParam.getString("msg");
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(this.fragment.activity, msg, Toast.LENGTH_SHORT).show();
            }
            // Reports under the "dancetaskhistory" label, with the code added as an extra
            // parameter.
            UserManage.reportRequestErrorWithExtra("dancetaskhistory", msg, "&code=" + code);
        }
    }
}
