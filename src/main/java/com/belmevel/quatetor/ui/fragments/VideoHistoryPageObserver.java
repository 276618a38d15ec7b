/*
 * Merges one page of the video history reply into the history fragment. It parses param.code and,
 * on success, reads videoInfoList and isNext. On the last page it appends locally stored videos
 * that come after the page's items. It then toggles the empty view and edit button and syncs task
 * statuses into the local database. The first in-progress entry is moved out of the list into a
 * progress display with schedule polling. Finally it replaces or extends the adapter items,
 * depending on is_refresh.
 */
package com.belmevel.quatetor.ui.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.belmevel.quatetor.manage.VideoManage;
import com.belmevel.baselib.entities.TaskEntity;
import com.belmevel.baselib.entities.VideoDetailEntity;
import com.belmevel.baselib.entities.VideoListEntity;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.NetworkUtils;

import app.util.ListUtils;
import com.alibaba.fastjson.util.TypeUtils;
import app.dallavo.AppUtils;
import app.lorrotor.EditAction;
import app.json.JsonObjectWrapper;
import jsonutil.JsonTool;
import app.json.JsonConverter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 定义一个观察者 当数据改变时回调
 */
public final class VideoHistoryPageObserver implements Observer<String> {
    public final VideoHistoryFragment fragment;

    public VideoHistoryPageObserver(VideoHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(String json) {
        VideoHistoryFragment fragment = this.fragment;
        // Cleared first, even when the reply is empty, so a failed page does not block the next
        // load-more.
        fragment.loadingMore = false;
        if (TextUtils.isEmpty(json)) {
            Toast.makeText(fragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            JsonObjectWrapper ds = JsonTool.parseObject(json);
            JsonObjectWrapper param = ds.getJsonObject("param");
            // is_refresh sits at the top level beside param. The value 1 replaces the adapter
            // list; any other value appends to it.
            Integer isRefresh = ds.getInteger("is_refresh");

            Integer code = param.getInteger("code");
            if (code == 1) {
                JsonObjectWrapper result = param.getJsonObject("result");
                String videoInfoArr = result.getString("videoInfoList");


                Object next = result.get("isNext");
                // A missing isNext counts as having no next page.
                this.fragment.hasNextPage = (next == null) ? Boolean.FALSE : TypeUtils.castToBoolean(next);
                Type type = new VideoDetailListType().getType();
                List<VideoDetailEntity> taskHeaders = (List<VideoDetailEntity>) new JsonConverter().fromJson(videoInfoArr, type);

                // Local videos are merged in only with the last server page, so they follow all
                // server items.
                if (!fragment.hasNextPage) {
                    // The anchor is the addTime of the last item on this page, or of the last item
                    // already shown, or empty when neither exists.
                    String preAddTime = "";
                    if (taskHeaders.size() > 0) {
                        preAddTime = ListUtils.getFromEnd(taskHeaders, 1).addTime;
                    } else {
                        if (fragment.adapter.items.size() > 0) {
                            preAddTime = ((VideoDetailEntity) ListUtils.getFromEnd(fragment.adapter.items, 1)).addTime;
                        }
                    }

                    List<VideoDetailEntity> locationHeaders = new ArrayList<>();
                    // The DAO session is created on first use and cached in GreenDaoMigrator for
                    // later calls, including the status sync below.
                    if (GreenDaoMigrator.daoSession == null) {
                        GreenDaoMigrator.daoSession = AppUtils.newDaoSession(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
                    }
                    final List<VideoListEntity> tempEntitys = GreenDaoMigrator.daoSession.videoListEntityDao.loadAll();
                    if (tempEntitys.size() != 0) {
                        // Sorted by AddTimeComparator first. When there is no anchor the list is
                        // re-sorted by VideoAddTimeComparator, and that order is the order in
                        // which local items are appended.
                        Collections.sort(tempEntitys, new AddTimeComparator());
                        // Without an anchor, every local video is a candidate, but only if its
                        // file path is set, the file exists and it is at least
                        // UserManage.minVideoSizeBytes long.
                        if (TextUtils.isEmpty(preAddTime)) {
                            Collections.sort(tempEntitys, new VideoAddTimeComparator());
                            for (VideoListEntity tempEntity : tempEntitys) {
                                if (tempEntity.inVideoPath != null && FileUtils.fileExists(tempEntity.inVideoPath)&&FileUtils.getFileSize(tempEntity.inVideoPath)>=UserManage.minVideoSizeBytes) {
                                    TaskEntity task = UserManage.getTaskEntity(tempEntity.taskId);
                                    // Entries without a stored TaskEntity are skipped, because the
                                    // cover comes from that task's scheduleImgUrl.
                                    if(task==null){
                                        continue;
                                    }

                                    VideoDetailEntity temp = new VideoDetailEntity();
                                    temp.setSuccessTaskStatus();
                                    temp.videoCover = task.scheduleImgUrl;
                                    temp.taskId = tempEntity.taskId;
                                    temp.addTime = tempEntity.addTime;
                                    temp.duration = tempEntity.duration;
                                    temp.title = tempEntity.title;
                                    // isLocation marks the entry as built from the local database
                                    // rather than from the server.
                                    temp.isLocation = true;
                                    locationHeaders.add(temp);
                                }
                            }
                        } else {
                            for (VideoListEntity tempEntity : tempEntitys) {
                                // With an anchor, only local videos strictly older than it are
                                // added, and the file checks are not applied. A video whose
                                // addTime equals the anchor is left out.
                                if (NetworkUtils.parseDateToMillis(tempEntity.addTime, "yyyy-MM-dd HH:mm:ss") < NetworkUtils.parseDateToMillis(preAddTime, "yyyy-MM-dd HH:mm:ss")) {
                                    TaskEntity task = UserManage.getTaskEntity(tempEntity.taskId);
                                    if(task==null){
                                        continue;
                                    }

                                    VideoDetailEntity temp = new VideoDetailEntity();
                                    temp.setSuccessTaskStatus();
                                    temp.videoCover = task.scheduleImgUrl;
                                    temp.taskId = tempEntity.taskId;
                                    temp.addTime = tempEntity.addTime;
                                    temp.duration = tempEntity.duration;
                                    temp.title = tempEntity.title;
                                    temp.isLocation = true;
                                    locationHeaders.add(temp);
                                }
                            }
                        }
                    }
                    taskHeaders.addAll(locationHeaders);
                }


                // On a load-more that returns nothing while items are already shown, nothing
                // changes. The empty view and DelAllBack are used only on refresh or when the
                // adapter is empty.
                if (taskHeaders.size() == 0) {
                    if (isRefresh == 1 || fragment.adapter.items.size() == 0) {
                        fragment.binding.emptyView.setVisibility(View.VISIBLE);
                        fragment.dealEditCommand(EditAction.DelAllBack);
                    }
                } else {
                    fragment.dealEditCommand(EditAction.ShowEidtBtn);
                    fragment.binding.emptyView.setVisibility(View.GONE);
                }

                // Takes the first in-progress entry. If none is found, selectedEntity keeps its
                // earlier value.
                for (VideoDetailEntity videoEntity : taskHeaders) {
                    if (videoEntity.isMaking()) {
                        fragment.selectedEntity = videoEntity;
                        break;
                    }
                }

                // Status, failure reason and retry flag are copied into the stored task, and the
                // task is written back, only when the status changed.
                for (VideoDetailEntity videoEntity : taskHeaders) {
                    TaskEntity task = UserManage.getTaskEntity(videoEntity.taskId);
                    if (task != null) {
                        if (task.taskStatus != videoEntity.taskStatus) {
                            task.taskStatus = videoEntity.taskStatus;
                            task.failReason = videoEntity.failReason;
                            task.canRetry = videoEntity.canRetry;
                            if (GreenDaoMigrator.daoSession == null) {
                                GreenDaoMigrator.daoSession = AppUtils.newDaoSession(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
                            }
                            GreenDaoMigrator.daoSession.taskEntityDao.update(task);

                        }
                    }
                }


                // Also runs for a selection kept from an earlier page, as long as that entry is
                // still in progress.
                if (fragment.selectedEntity != null && fragment.selectedEntity.isMaking()) {
                    TaskEntity taskEntity = UserManage.getTaskEntity(fragment.selectedEntity.taskId);
                    if (taskEntity == null) {
                        //本地没有任务数据时
                        fragment.ensureVideoDownloaded(fragment.selectedEntity);
                        // Looked up again after ensureVideoDownloaded, so the schedule query gets
                        // whatever record exists at that point.
                        taskEntity = UserManage.getTaskEntity(fragment.selectedEntity.taskId);
                       VideoManage.startScheduleQuery(taskEntity);
                    } else {
                       VideoManage.startScheduleQuery(taskEntity);
                    }
                    VideoDetailEntity videoEntity = fragment.selectedEntity;
                    TaskEntity finalTaskEntity = taskEntity;
                    // Posted to the UI thread with the entity and task captured as final locals.
                    fragment.fragmentActivity.runOnUiThread(new ShowProgressDetailRunnable(fragment, videoEntity, finalTaskEntity));

                    // Registers the fragment as VideoManage's detail host.
                    VideoManage.detailHost = fragment;

                    //进行中的任务不当做普通item显示
                    taskHeaders.remove(fragment.selectedEntity);
                }

                // On refresh the adapter takes this list object itself, so later appends go into
                // it. The in-progress entry was removed after the empty-view check, so a page
                // holding only that entry still hides the empty view.
                if (isRefresh == 1) {
                    fragment.adapter.items = taskHeaders;
                    fragment.adapter.notifyDataChanged();
                } else {
                    fragment.adapter.items.addAll(taskHeaders);
                    fragment.adapter.notifyDataSetChanged();
                }
            } else {
                // On failure, msg is read from param, shown if not empty, and reported under
                // "videohistory" together with the code.
                String msg = param.getString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(fragment.fragmentActivity, msg, Toast.LENGTH_SHORT).show();
                }

                UserManage.reportRequestErrorWithExtra("videohistory", msg, "&code=" + code.intValue());
            }
        }
    }
}
