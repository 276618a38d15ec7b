/*
 * Turns each video-history response for QuateTorManageFragment into VideoDetailEntity rows. A
 * top-level "is_refresh" flag chooses between replacing the adapter list (1) and appending a page,
 * and the "param" object holds code, msg and result. Every returned task is cached with
 * fragment.cacheTask. The first task still being mixed is taken out of the list, its polling is
 * restarted through MixVideoTaskManager and its progress is shown via ShowProgressRunnable. Empty
 * results toggle the bottom bar and edit actions, and failures show msg and are reported through
 * UserManage.
 */
package com.belmevel.quatetor.ui.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;
import com.belmevel.quatetor.manage.MixVideoTaskManager;
import com.belmevel.baselib.entities.TaskEntity;
import com.belmevel.baselib.entities.VideoDetailEntity;
import com.belmevel.baselib.entities.aimixvideo.AiMixVideoHistoryEntity;
import com.belmevel.baselib.manager.UserManage;

import java.util.ArrayList;
import java.util.List;

import app.lorrotor.EditAction;

/**
 * 观察视频历史请求的变化，并更新视频适配器数据
 */
public final class VideoHistoryObserver implements Observer<String> {


    public final QuateTorManageFragment fragment;

    public VideoHistoryObserver(QuateTorManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(String s) {
        // Cleared before any parsing, so a failed or empty response still allows the next page
        // request.
        fragment.loadingMore = false;

        if (TextUtils.isEmpty(s)) {
            Toast.makeText(fragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            JSONObject oJson = JSON.parseObject(s);
            JSONObject param = oJson.getJSONObject("param");
            // is_refresh is 1 for a reload and any other value means a further page; it is unboxed
            // in comparisons below, so the field must be present.
            Integer flag = oJson.getInteger("is_refresh");
            // 解析“param”字段
            Integer code = param.getInteger("code");
            if (code == 1) {
                // 解析“param”中的“result”字段
                JSONArray resultArray = param.getJSONArray("result");
                List<AiMixVideoHistoryEntity> items = new ArrayList<>(resultArray.size());
                // Each array element is converted to AiMixVideoHistoryEntity with fastjson's
                // global parser config.
                ParserConfig config = ParserConfig.getGlobalInstance();
                for (Object element : resultArray) {
                    items.add(TypeUtils.cast(element, AiMixVideoHistoryEntity.class, config));
                }

                // Adapter size before this page, used below to tell whether anything was already
                // shown.
                int itemSize = fragment.adapter.items.size();

                // An empty page marks the end of the history.
                fragment.isLoadEnd = (items.isEmpty());

                List<VideoDetailEntity> list = new ArrayList<>();
                for (AiMixVideoHistoryEntity item : items) {
                    VideoDetailEntity entity = new VideoDetailEntity();
                    entity.taskId = item.taskId;
                    entity.mixTaskStatus = item.getTaskStatus();
                    entity.videoUrl = item.videoUrl;
                    entity.videoCover = item.pic_url;
                    entity.addTime = item.addTime;
                    entity.waitTime = item.waitTime;
                    entity.failReason = item.failReason;
                    entity.duration = String.valueOf(item.duration);
                    entity.isMixVideoStyle = true;
                    // Titles keep at most the first 36 characters: a 50-character text keeps
                    // indexes 0..35, and a 20-character one is used whole.
                    String text = item.text.length() > 36 ? item.text.substring(0, 36) : item.text;
                    entity.title = text;
                    list.add(entity);

                    // Every task is cached, including the in-progress one that is removed later.
                    fragment.cacheTask(entity);
                }

                if (list.size() == 0) {
                    // An empty result shows the bottom bar and runs DelAllBack only for a reload
                    // or when the list was already empty; an empty later page leaves the screen as
                    // it is.
                    if (flag == 1 || itemSize == 0) {
                        fragment.binding.bottomBar.setVisibility(View.VISIBLE);
                        fragment.handleEditCommand(EditAction.DelAllBack);
                    }
                } else {
                    fragment.binding.bottomBar.setVisibility(View.GONE);
                    fragment.handleEditCommand(EditAction.ShowEidtBtn);
                }

                boolean findMixVideoTask = false;

                // Only the first task still being mixed is picked as currentVideo.
                for (VideoDetailEntity item : list) {
                    if (item.isMixMaking()) {
                        fragment.currentVideo = item;
                        findMixVideoTask = true;
                        break;
                    }
                }

                if (findMixVideoTask) {
                    TaskEntity taskEntity = UserManage.getTaskEntity(fragment.currentVideo.taskId);

                    // A task missing from UserManage is cached and read again, so polling gets an
                    // entity.
                    if (taskEntity == null) {
                        fragment.cacheTask(fragment.currentVideo);

                        taskEntity = UserManage.getTaskEntity(fragment.currentVideo.taskId);
                    }

                    MixVideoTaskManager.restartPolling(taskEntity);

                    VideoDetailEntity entity = fragment.currentVideo;

                    // The progress display is posted to the UI thread, and the fragment becomes
                    // the manager's view.
                    fragment.fragmentActivity.runOnUiThread(new ShowProgressRunnable(fragment, entity, taskEntity));

                    MixVideoTaskManager.view = fragment;
                    // The in-progress video is removed, so it is not added to the adapter rows
                    // below.
                    list.remove(fragment.currentVideo);
                }

                if (flag == 1) {
                    // 如果标志为1，则使用数据设置适配器
                    fragment.adapter.items = list;
                    fragment.adapter.notifyDataChanged();
                } else {
                    // Other pages are appended after the rows already shown.
                    fragment.adapter.items.addAll(list);
                    fragment.adapter.notifyDataSetChanged();
                }

            } else {
                String msg = param.getString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(fragment.fragmentActivity, msg, Toast.LENGTH_SHORT).show();
                }
                // The failure is reported with the tag "videohistory", the msg, and the code
                // appended as "&code=N".
                UserManage.reportRequestErrorWithExtra("videohistory", msg, "&code=" + code);
            }
        }
    }
}
