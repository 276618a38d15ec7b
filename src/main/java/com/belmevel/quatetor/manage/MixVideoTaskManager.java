/*
 * Drives the AI mix video flow between the server and local storage. pollSchedule queries the
 * server for a task's schedule. A queued or running result is saved by updateTaskFromSchedule and
 * turned into a MixProgressPoller by startMixPolling, a failure goes to markTaskFailed, and
 * success also starts a poller that ends in finishMixTask. The progress value, the current poller
 * and the main-thread handler are static, so all pollers and retries share one progress number and
 * one message queue. downloadVideo and needsVideoResave handle the local copy of the finished
 * video, and notifyProgress forwards progress to the current fragment.
 */
package com.belmevel.quatetor.manage;

import com.belmevel.baselib.manager.GreenDaoMigrator;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import app.dallavo.AppUtils;
import app.text.TextBuilder;

import com.belmevel.quatetor.ui.fragments.TaskStatusRunnable;
import com.belmevel.quatetor.ui.fragments.QuateTorManageFragment;
import com.belmevel.baselib.entities.FileDownParam;
import com.belmevel.baselib.entities.TaskEntity;
import com.belmevel.baselib.entities.VideoDetailEntity;
import com.belmevel.baselib.entities.aimixvideo.MixVideoScheduleEntity;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.manager.VideoManager;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.ShowLimitGate;

import app.core.AppContext;
import app.json.JsonObjectWrapper;
import app.json.JsonParser;
import jsonmapper.JsonMapper;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class MixVideoTaskManager {

    // 静态 UI 回调引用
    public static MixTaskView view;
    public static MixScheduleListener listener;

    // 当前进度数值
    public static float progress = 0;
    /**
     * Bound to the main looper, so every poller tick and delayed retry runs on the UI thread;
     * restartPolling clears this whole queue.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Last poller built by startMixPolling, replaced on each call.
     */
    public static MixProgressPoller poller;

    // ==================== 静态方法 ====================

    /**
     * 轮询结果为失败 → 标记任务失败、更新数据库并提示失败信息
     */
    public static void markTaskFailed(String taskId, MixVideoScheduleEntity scheduleEntity, String message) {
        String way = "boardFail";
        String taskIDParam = "&taskID=" + taskId;
        UserManage.reportLogWithParam(AppContext.context, way, taskIDParam);

        TaskEntity task = UserManage.getTaskEntity(taskId);
        task.mixStatus = scheduleEntity.schedule;
        task.mixTaskStatus = scheduleEntity.taskStatus;
        task.failReason = scheduleEntity.failReason;
        task.canRetry = scheduleEntity.canRetry;

        // The DAO session is created on demand if none is set yet; the same check comes before
        // each database write in this class.
        if (GreenDaoMigrator.daoSession == null) {
            GreenDaoMigrator.daoSession = AppUtils.newDaoSession(
                    android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
        }
        GreenDaoMigrator.daoSession.taskEntityDao.update(task);

        Activity ctx = AppContext.getCurrentActivity();
        // The call arrives on the OkHttp response thread, so the toast is posted to the current
        // activity's UI thread; an empty message shows nothing.
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(message)) {
                    Toast.makeText(AppContext.getCurrentActivity(), message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 合成完成 → 更新任务信息，本地没有视频时下载保存
     */
    public static void finishMixTask(final String taskId, final int taskStatus, final MixVideoScheduleEntity entity) {
        TaskEntity task = UserManage.getTaskEntity(taskId);
        // The final video URL, duration, cover, storyboard list and schedule status are copied
        // onto the stored task and saved before any download starts.
        task.setMixTaskStatus(taskStatus);

        // 设置视频信息
        task.videoUrl = entity.videoUrl;
        task.videoDuration = NetworkUtils.parseInt(entity.duration);
        task.setScheduleImgUrl(entity.pic_url);
        task.storyboardImgListResps = JsonParser.toStoryboardList(entity.aiMontageTaskTimelineVOList);

        task.isOver = String.valueOf(entity.aiMontageScheduleVO.scheduleStatus);
        // 更新数据库
        if (GreenDaoMigrator.daoSession == null) {
            GreenDaoMigrator.daoSession = AppUtils.newDaoSession(
                    android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
        }
        GreenDaoMigrator.daoSession.taskEntityDao.update(task);

        // 保存视频到本地
        String videoPath = task.getVideoPath();
        // A non-empty path that passes ShowLimitGate.isWithinLimit keeps the existing file. A
        // download starts only when that check fails for the path, so an empty path that passes it
        // does neither.
        if (!TextUtils.isEmpty(videoPath) && ShowLimitGate.isWithinLimit(videoPath)) {
            return;
        }

        if (!ShowLimitGate.isWithinLimit(videoPath)) {
            String videoUrl = entity.videoUrl;
            // This callback sends a saveFail report with the result info whatever result code it
            // receives.
            downloadVideo(new SaveResultCallback() {
                @Override
                public void onSaveResult(int resultCode, String info) {
                    String way = "saveFail";
                    String msg = TextBuilder.begin("&way=queryVideoSchedule&msg=").append(NetworkUtils.encode(info))
                            .append("&url=")
                            .append(NetworkUtils.encode(entity.videoUrl)).toString();
                    UserManage.reportLogWithParam(AppContext.context, way, msg);
                }
            }, task, videoUrl);
        }
    }

    /**
     * 根据服务端返回的进度信息启动本地进度轮询
     */
    public static void startMixPolling(TaskEntity setting, MixVideoScheduleEntity entity) {
        MixVideoScheduleEntity.MontageSchedule schedule = entity.aiMontageScheduleVO;

        // While queued, the UI shows 0 and a runnable built from the task is posted 2 seconds
        // later instead of starting a poller.
        if (entity.getIsInline()) {
            // 排队中，延迟 2000ms 后处理
            entity.getTaskStatus();
            notifyProgress(0);
            handler.postDelayed(new androidx.activity.k_2(26, setting), 2000L);
        } else {
            // 速度配置:
            // 1. 服务端没有下发 moveRate 时，采用本地记录的速度，仍没有则默认 0.5
            // 2. 服务端下发 moveRate 且当前进度小于目标进度时，
            //    速度 =（目标进度 - 当前进度）/ 进度倍数 / 下一轮请求时间
            // 3. nextTime 为 0 时采用本地记录的间隔，仍没有则默认 2 秒
            String localSpeed = setting.speed;
            String localInterval = setting.intervalTime;
            float moveRate = schedule.moveRate;
            int nextTime = schedule.nextTime;
            float serverSchedule = schedule.schedule;

            // nextTime is in seconds: the server value comes first, then the interval saved on the
            // task, then 2.
            if (nextTime == 0) {
                nextTime = NetworkUtils.parseInt(localInterval);
                if (nextTime == 0) {
                    nextTime = 2;
                }
            }

            if (moveRate == 0.0f) {
                moveRate = NetworkUtils.parseFloat(localSpeed);
                if (moveRate == 0.0f) {
                    moveRate = 0.5f;
                }
            } else {
                // Example with a factor of 100: stored schedule 3000 and server schedule 40 give
                // target 4000, and with nextTime 2 the rate becomes (4000 - 3000) / 100 / 2 = 5.0
                // percent per second. If the stored schedule already meets the target, the
                // server's moveRate is kept.
                int currentProgress = NetworkUtils.parseInt(setting.schedule);
                int targetProgress = toScaledInt(String.valueOf(serverSchedule));
                if (currentProgress < targetProgress) {
                    moveRate = (float) (targetProgress - currentProgress)
                            / ((float) UserManage.maxCountX) / ((float) nextTime);
                }
            }

            // Each server interval is split into 100 ticks. Example with nextTime 2, moveRate 0.5
            // and a factor of 100: intervalMs is 2000, scaledRate 50, tickMs 20 and step 5.0 per
            // tick.
            int intervalMs = nextTime * 1000;
            int scaledRate = toScaledInt(String.valueOf(moveRate));
            int tickMs = intervalMs / 100;
            float step = scaledRate / 10.0f;
            String currentSchedule = setting.schedule;
            float totalNum;

            // totalNum is the scaled target the poller runs to before querying again. With no
            // server schedule it is one percent above the stored schedule; otherwise it is
            // nextTime times moveRate percent above it, for example 2 x 0.5 = 1 percent, which is
            // 100 with a factor of 100.
            if (serverSchedule == 0.0f) {
                if (NetworkUtils.parseInt(currentSchedule) == 0) {
                    totalNum = toScaledInt(String.valueOf(1));
                } else {
                    int currentProgress = NetworkUtils.parseInt(currentSchedule);
                    totalNum = NetworkUtils.parseFloat(String.valueOf(toScaledInt(String.valueOf(1)) + currentProgress));
                }
            } else {
                int currentProgress = NetworkUtils.parseInt(currentSchedule);
                totalNum = toScaledInt(String.valueOf(nextTime * moveRate)) + currentProgress;
            }

            // The chosen speed and interval are saved so that the next call can fall back to them
            // when the server sends zeros.
            setting.speed = String.valueOf(moveRate);
            setting.intervalTime = String.valueOf(nextTime);

            if (GreenDaoMigrator.daoSession == null) {
                GreenDaoMigrator.daoSession = AppUtils.newDaoSession(
                        android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
            }
            GreenDaoMigrator.daoSession.taskEntityDao.update(setting);

            // Seeds the shared progress from the stored schedule so the new poller continues from
            // the saved value.
            progress = NetworkUtils.parseInt(setting.schedule);

            // The poller gets the per-tick step, the target, tickMs as its tick delay, intervalMs
            // as its final delay and scaledRate as its speed base; its first tick runs after
            // tickMs.
            MixProgressPoller newPoller = poller = new MixProgressPoller(
                    step, setting,
                    totalNum, entity,
                    tickMs, intervalMs, scaledRate);
            handler.removeCallbacks(newPoller);
            handler.postDelayed(poller, tickMs);
        }
    }

    /**
     * Copies queue and timing details from a schedule response onto the stored task and saves it,
     * leaving the task's schedule untouched.
     */
    public static void updateTaskFromSchedule(MixVideoScheduleEntity listener, String taskId) {
        TaskEntity currentTask = UserManage.getTaskEntity(taskId);
        currentTask.setMixTaskStatus(listener.getTaskStatus());

        MixVideoScheduleEntity.MontageSchedule schedule = listener.aiMontageScheduleVO;
        int expectTime = schedule.nextTime;

        currentTask.scheduleImgUrl = listener.pic_url;
        currentTask.queueWaitTime = listener.waitTime;
        currentTask.intervalTime = String.valueOf(expectTime);

        long nowMs = System.currentTimeMillis();
        // updateTime is the wall-clock time of the next expected update, now plus nextTime
        // seconds; for example, nextTime 5 gives now + 5000 ms.
        long nextUpdateMs = NetworkUtils.parseLong(Integer.valueOf(expectTime)) * 1000L + nowMs;
        currentTask.updateTime = String.valueOf(nextUpdateMs);

        currentTask.storyboardImgListResps = JsonParser.toStoryboardList(listener.aiMontageTaskTimelineVOList);

        currentTask.isOver = String.valueOf(schedule.scheduleStatus);

        currentTask.slowDecimalPoint = true;

        if (GreenDaoMigrator.daoSession == null) {
            GreenDaoMigrator.daoSession = AppUtils.newDaoSession(
                    android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
        }
        GreenDaoMigrator.daoSession.taskEntityDao.update(currentTask);
    }

    /**
     * The file name holds the task's id and the current time in milliseconds, so repeated
     * downloads for one task write new files; the result reaches callback through
     * VideoSaveCallback.
     */
    public static void downloadVideo(final SaveResultCallback callback, TaskEntity task, String videoUrl) {
        String savePath = FileUtils.getQuatetorDir(AppContext.context, "video")
                + "/video_" + task.id + "_" + System.currentTimeMillis() + ".mp4";

        FileDownParam param = new FileDownParam();
        param.setOutPath(savePath);
        param.setUrl(videoUrl);

        VideoSaveCallback writeCallback = new VideoSaveCallback(callback, task, videoUrl);
        param.setOnFileWriteCallback(writeCallback);

        FileUtils.downloadFileParam(param);
    }

    /**
     * Does nothing without a registered view or when the fragment's current video is not in the
     * making state; otherwise the update runs on the current activity's UI thread.
     */
    public static void notifyProgress(int progressValue) {
        if (view == null) return;
        // The cast requires view to be a QuateTorManageFragment; any other MixTaskView throws
        // ClassCastException.
        QuateTorManageFragment videoView = (QuateTorManageFragment) view;
        VideoDetailEntity videoDetail = videoView.currentVideo;
        if (videoDetail != null && videoDetail.isMixMaking()) {
            Activity ctx = AppContext.getCurrentActivity();
            ctx.runOnUiThread(new TaskStatusRunnable(videoView, progressValue));
        }
    }

    /**
     * Returns true only when the task's file exists, is at least UserManage.minVideoSizeBytes
     * long, and has a positive duration greater than the expected duration minus 3000.
     */
    public static boolean needsVideoResave(String taskId, String extraInfo) {
        TaskEntity latestTask = UserManage.getTaskEntity(taskId);
        if (latestTask == null) return false;

        String videoPath = latestTask.videoPath;
        if (FileUtils.fileExists(videoPath)) {
            long fileLength = FileUtils.getFileSize(videoPath);
            if (fileLength < UserManage.minVideoSizeBytes) return false;

            String vp = latestTask.videoPath;
            long videoDuration = VideoManager.getVideoDuration(vp);
            // extraInfo is parsed as the expected duration and compared with the file's duration.
            // For example, expected 30000 and file 28000 give 28000 > 27000 and true, while a file
            // of 26000 gives false.
            long duration = NetworkUtils.parseLong(extraInfo);

            if (videoDuration > 0L) {
                if (videoDuration > duration - 3000L) {
                    String param = "&isLoadVideo=1&videoDurationFromPath=" + videoDuration
                            + "&duration=" + duration + "&fileLength=" + fileLength;
                    UserManage.reportLogWithParam(AppContext.getCurrentActivity(), "saveVideoToPhone", param);
                    return true;
                }
            }

            // A short or unreadable duration is reported with isLoadVideo=0; a missing or
            // undersized file returns false without any report.
            String param = "&isLoadVideo=0&videoDurationFromPath=" + videoDuration
                    + "&duration=" + duration + "&fileLength=" + fileLength;
            UserManage.reportLogWithParam(AppContext.getCurrentActivity(), "saveVideoToPhone", param);
            return false;
        }
        return false;
    }

    public static void restartPolling(TaskEntity setting) {
        // A queued message with that what-code makes this call do nothing. Otherwise every queued
        // poller tick and delayed retry is dropped, and progress restarts from 0 before a fresh
        // query.
        if (handler.hasMessages(6211619)) return;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        progress = 0;
        pollSchedule(setting);
    }

    public static void pollSchedule(final TaskEntity task) {
        UserManage.markBackTime();

        // The server gets the stored schedule as a plain percentage: scaled 3000 with a factor of
        // 100 is sent as 30.
        String baseProgress = NetworkUtils.toBigDecimal(task.schedule)
                .divide(NetworkUtils.toBigDecimal(Integer.valueOf(UserManage.maxCountX))).toString();
        String taskID = task.taskID;

        DataService.queryMixSchedule(baseProgress, taskID, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                UserManage.reportRequestFailure("query_schedule", e.getMessage());
                Activity ctx = AppContext.getCurrentActivity();
                // A network failure retries after 3 seconds through a runnable built from the
                // task, unless the current activity is finishing or destroyed.
                if (ctx.isFinishing() || ctx.isDestroyed()) return;
                handler.postDelayed(new androidx.appcompat.widget.w0_2(23, task), 3000L);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String respStr = response.body().string();
                    JsonObjectWrapper content = JsonParser.parse(respStr);
                    int code = content.getInt("code");
                    String message = content.getString("msg");

                    // Any code other than 1 shows a retry-later toast and reports the body; no
                    // retry is scheduled, so polling stops.
                    if (code != 1) {
                        Activity ctx = AppContext.getCurrentActivity();
                        ctx.runOnUiThread(new androidx.core.app.RetryLaterToast(ctx, 2));
                        String param = "&code=0";
                        UserManage.reportRequestErrorWithExtra("query_schedule", respStr, param);
                        return;
                    }

                    String resultJson = content.getString("result");
                    MixVideoScheduleEntity entity = new JsonMapper()
                            .fromJson(MixVideoScheduleEntity.class, resultJson);

                    // A queued or running result is saved to the task named in the response, then
                    // a poller starts for the task passed in. A success result also starts a
                    // poller, which runs to 100 percent and then finishes the task.
                    if (entity.getIsInlineOrMaking()) {
                        updateTaskFromSchedule(entity, entity.taskId);
                        startMixPolling(task, entity);
                    } else if (entity.getIsFailed()) {
                        String taskID3 = task.taskID;
                        // A failed result marks the task failed with the server message and sets
                        // the UI to 100.
                        markTaskFailed(taskID3, entity, message);
                        entity.getTaskStatus();
                        notifyProgress(100);
                    } else if (entity.getIsSuccess()) {
                        startMixPolling(task, entity);
                    }
                } catch (Exception e2) {
                    // Parse or processing errors are only printed, which ends this polling round
                    // without a retry.
                    e2.printStackTrace();
                }
            }
        });
    }

    /**
     * Converts a percentage string to the scaled integer used for stored progress by multiplying
     * by UserManage.maxCountX and truncating; with a factor of 100, "95" gives 9500 and "0.005"
     * gives 0.
     */
    public static int toScaledInt(String value) {
        return NetworkUtils.toBigDecimal(value)
                .multiply(NetworkUtils.toBigDecimal(Integer.valueOf(UserManage.maxCountX))).intValue();
    }

    // ==================== 回调接口 ====================

    public interface SaveResultCallback {
        void onSaveResult(int resultCode, String info);
    }

    /**
     * notifyProgress casts this to QuateTorManageFragment.
     */
    public interface MixTaskView {
        // UI 进度更新由 QuateTorManageFragment 实现
    }

    public interface MixScheduleListener {
        void onScheduleReset();
        void onScheduleUpdate(MixVideoScheduleEntity entity);
    }

    /**
     * RetryTaskCallback casts this to QuateTorManageListener.
     */
    public interface MixTaskHandle {
    }
}
