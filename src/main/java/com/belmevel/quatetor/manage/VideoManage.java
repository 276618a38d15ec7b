/*
 * Keeps stored video tasks in step with the server's task and progress data, writing each change
 * to TaskEntity rows through the shared GreenDao session, which every writer creates on first use.
 * Polling begins in startScheduleQuery, which queries the schedule with a SchedulePollingCallback.
 * applyScheduleBean stores the server's speed, target progress and next query time.
 * scheduleHandler then moves progress forward locally once a second and queries again only after
 * that time has passed. Other helpers start server composition, fetch a task detail, save or fail
 * a task, download the finished video and check a downloaded file against its expected duration.
 */
package com.belmevel.quatetor.manage;

import app.db.DaoSessionFactory;

import com.belmevel.baselib.manager.ActivityRegistry;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import app.core.AppContext;
import app.download.DownloadCallback;
import app.text.TextBuilder;
import app.json.JsonParser;
import com.belmevel.quatetor.ui.fragments.VideoHistoryFragment;
import com.belmevel.quatetor.ui.fragments.VideoTaskPollRunnable;
import com.belmevel.baselib.entities.MivoViaTaskDetailEntity;
import com.belmevel.baselib.entities.TaskEntity;
import com.belmevel.baselib.entities.VideoDetailEntity;
import com.belmevel.baselib.entities.VideoScheduleBean;
import com.belmevel.baselib.manager.DownloadManager;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.manager.VideoManager;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.net.HttpResult;
import com.belmevel.baselib.net.RequestCallback;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.ShowLimitGate;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The type Video manage 视频管理
 */

public final class VideoManage {

    /**
     * Multiplies num by UserManage.maxCountX as BigDecimal, and intValue drops the fraction: "2.5"
     * with 4 gives 10, and "0.3" with 3 gives 0.9, then 0.
     */
    public static int toScaledInt(String num) {
        return NetworkUtils.toBigDecimal(num).multiply(
                NetworkUtils.toBigDecimal(Integer.valueOf(UserManage.maxCountX))).intValue();
    }

    public interface VideoProgressListener {
        void onProgressChanged(VideoScheduleBean bean);
        void onProgressStatus(boolean isReview);
    }

    /**
     * Builds a fresh TaskEntity from the detail entity and inserts it, so each call adds a row
     * instead of updating one.
     */
    public static void saveTaskFromDetail(VideoDetailEntity videoBean) {
        TaskEntity taskEntity = new TaskEntity();
        taskEntity.setTaskStatus(videoBean.taskStatus);
        taskEntity.scriptTheme = videoBean.title;
        taskEntity.videoUrl = videoBean.videoUrl;
        taskEntity.scheduleImgUrl = videoBean.videoCover;
        taskEntity.taskID = videoBean.taskId;
        taskEntity.isMixVideoStyle = videoBean.isMixVideoStyle;
        // Only ownScript equal to 1 sets the AI-script flag; any other value stores false.
        taskEntity.setIsAiScript(videoBean.ownScript == 1);
        int duration = NetworkUtils.toInt(videoBean.duration);
        // Location entries are divided by 1000 with integer division, so 12345 becomes 12; other
        // entries keep the parsed value.
        if (videoBean.isLocation) {
            duration = duration / 1000;
        }
        taskEntity.videoDuration = duration;

        // The shared session is created on first use, and every DAO write in this class repeats
        // this check first.
        if (GreenDaoMigrator.daoSession == null) {
            GreenDaoMigrator.daoSession = DaoSessionFactory.create(
                    android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
        }
        GreenDaoMigrator.daoSession.taskEntityDao.insert(taskEntity);
    }

    public static void markTaskFailed(String taskId, VideoScheduleBean entity, String errorMsg) {
        UserManage.reportLogWithParam(AppContext.context, "boardFail", "&taskID=" + taskId);

        // The result is used without a null check, so the task must already be stored under
        // taskId.
        TaskEntity task = UserManage.getTaskEntity(taskId);
        task.taskStatus = entity.taskStatus;
        task.canRetry = entity.canRetry;
        task.failReason = entity.failReason;

        if (GreenDaoMigrator.daoSession == null) {
            GreenDaoMigrator.daoSession = DaoSessionFactory.create(
                    android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
        }
        GreenDaoMigrator.daoSession.taskEntityDao.update(task);

        AppContext.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null or empty errorMsg shows no toast, but the report and the database update
                // above still happen.
                if (!TextUtils.isEmpty(errorMsg)) {
                    Toast.makeText(AppContext.getCurrentActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public static void updateTaskFromSchedule(String taskId, VideoScheduleBean entity, boolean autoDownload) {
        // As in markTaskFailed, the task must already exist, or the field copies below throw.
        final TaskEntity task = UserManage.getTaskEntity(taskId);
        task.taskStatus = entity.taskStatus;
        task.canRetry = entity.canRetry;
        task.failReason = entity.failReason;
        task.videoUrl = entity.getVideoUrl();
        task.videoDuration = NetworkUtils.toInt(entity.getDuration());
        task.setScheduleImgUrl(entity.getScheduleImgUrl());
        task.storyboardImgListResps = JsonParser.toStoryboardList(
                entity.getStoryboardImgListResps());
        task.isOver = entity.isOver;

        if (GreenDaoMigrator.daoSession == null) {
            GreenDaoMigrator.daoSession = DaoSessionFactory.create(
                    android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
        }
        GreenDaoMigrator.daoSession.taskEntityDao.update(task);

        // A download starts only when autoDownload is set and either no path is stored or
        // ShowLimitGate rejects the stored one.
        String videoPath = task.getVideoPath();
        if (TextUtils.isEmpty(videoPath) || !ShowLimitGate.isWithinLimit(videoPath)) {
            if (autoDownload) {
                String taskVideoDir = FileUtils.getQuatetorDir(AppContext.context, "video");
                // The name joins the task's row id and the current millis, such as video_7_
                // followed by the millis and .mp4, so repeated downloads get distinct files.
                final String savePath = taskVideoDir + "/" + "video_" + task.id + "_" + System.currentTimeMillis() + ".mp4";
                DownloadManager.getInstance().download(task.videoUrl, savePath,
                        new DownloadCallback() {
                            @Override
                            public void onDownloadProgress(int progress) {
                            }

                            @Override
                            public void onDownloadSuccess(String path) {
                                // Reads the task again by id instead of reusing task, then sets
                                // only videoPath before updating.
                                TaskEntity taskEntity = UserManage.getTaskEntity(taskId);
                                taskEntity.videoPath = path;

                                if (GreenDaoMigrator.daoSession == null) {
                                    GreenDaoMigrator.daoSession = DaoSessionFactory.create(
                                            android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
                                }
                                GreenDaoMigrator.daoSession.taskEntityDao.update(taskEntity);
                            }

                            @Override
                            public void onDownloadFail() {
                                // A failure is only reported, with the encoded video URL; the row
                                // keeps its old path and nothing retries here.
                                UserManage.reportLogWithParam(AppContext.context, "saveFail",
                                        TextBuilder.create(
                                                        "&way=queryVideoSchedule&msg=&url=")
                                                .append(NetworkUtils.encode(entity.getVideoUrl())).toString());
                            }
                        });
            }
        }
    }

    public interface VideoScheduleListener {
        void onProgressChanged(VideoScheduleBean scheduleBean);

        void onProgressStatus(boolean isReview);

        void onScheduleFinished(VideoScheduleBean scheduleBean);
    }

    /**
     * These static listeners are not called by any method in this class.
     */
    public static VideoProgressListener progressListener;
    public static VideoScheduleListener scheduleListener;

    /** Asks the server to compose the storyboard video with the chosen sound and voice. */
    public static void createVideo(String taskId, int backgroundSoundId, int timbreId, String emotion, String pitch, String speed, Contact.CompositeVideoCallBack callback) {
        // Sends the attribution parameter, the app code, the task id and the sound, voice and
        // speech settings as one form, with the two ids as strings. The reply goes to
        // CompositeVideoResponseCallback along with the caller's callback and the task id.
        DataService.postEnqueue("https://api.example/papp/ai_video/composite_video",
                android.support.v4.media.FormHelper.formOf("acsparam", AttributionHelper.getAcsParam(), "appCode", "quatetor")
                        .add("backgroundSoundId", "" + backgroundSoundId).add("speechEmotion", emotion)
                        .add("speechPitch", pitch).add("speechSpeed", speed).add("taskId", taskId)
                        .add("timbreId", String.valueOf(timbreId)).build(),
                new CompositeVideoResponseCallback(callback, taskId));
    }

    public interface TaskDetailCallback {
        void onTaskDetailResult(int code, HttpResult<MivoViaTaskDetailEntity> result);
    }

    public static void fetchTaskDetail(final String taskId, final TaskDetailCallback callback) {
        AppContext.getCurrentActivity();
        String acsParam = AttributionHelper.getAcsParam();
        // The callback gets code 0 with a null result on three paths (a null parse, a parse error
        // and a network failure), so only a non-null result carries the server's own code.
        DataService.postEnqueue(
                "https://app.example".concat("/papp/ai_video/task_detail"),
                android.support.v4.media.FormHelper.formOf("taskId", taskId, "acsparam", acsParam)
                        .add("appCode", "quatetor")
                        .build(),
                new RequestCallback() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            // The TypeToken subclass keeps the generic type HttpResult of
                            // MivoViaTaskDetailEntity for Gson, which a plain class literal would
                            // lose to erasure.
                            HttpResult<MivoViaTaskDetailEntity> res =
                                    (HttpResult<MivoViaTaskDetailEntity>) new JsonParser().fromJson(
                                            json, new TaskDetailTypeToken().getType());
                            if (res == null) {
                                callback.onTaskDetailResult(0, null);
                            } else {
                                callback.onTaskDetailResult(res.code, res);
                            }

                        } catch (Exception ew) {
                            // On a parse error the callback runs first, and the retry toast is
                            // then posted to the UI thread.
                            ew.printStackTrace();
                            callback.onTaskDetailResult(0, null);
                            AppContext.getCurrentActivity().runOnUiThread(new NetworkRetryToast());
                        }
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        // A network failure shows no toast, and errorMsg is not passed on.
                        callback.onTaskDetailResult(0, null);
                    }
                });
    }

    /**
     * Returns true only if the task and its file exist, the file is at least minVideoSizeBytes,
     * and the decoded duration is positive and more than videoDuration minus 3000.
     */
    public static boolean isVideoDurationValid(String id, String videoDuration) {
        TaskEntity taskEntity = UserManage.getTaskEntity(id);
        if (taskEntity != null) {
            String videoPath = taskEntity.videoPath;
            if (FileUtils.fileExists(videoPath)) {
                long fileSize = FileUtils.getFileSize(videoPath);
                // A file that is too small fails at once, without the saveVideoToPhone report.
                if (fileSize < UserManage.minVideoSizeBytes) {
                    return false;
                }
                long videoDurationFromPath = VideoManager.getInstance().getVideoDuration(videoPath);
                long duration = NetworkUtils.toLong(videoDuration);
                // With videoDuration "60000", a decoded length of 57500 passes because it exceeds
                // 57000, while exactly 57000 fails; either way the result is logged with
                // isLoadVideo 1 or 0.
                if (videoDurationFromPath > 0 && videoDurationFromPath > duration - 3000) {
                    UserManage.reportLogWithParam(AppContext.getCurrentActivity(),
                            "saveVideoToPhone", "&isLoadVideo=1&videoDurationFromPath=" + videoDurationFromPath + "&duration=" + duration + "&fileLength=" + fileSize);
                    return true;
                } else {
                    UserManage.reportLogWithParam(AppContext.getCurrentActivity(),
                            "saveVideoToPhone", "&isLoadVideo=0&videoDurationFromPath=" + videoDurationFromPath + "&duration=" + duration + "&fileLength=" + fileSize);
                }
            }
        }

        return false;
    }

    public interface VideoDetailHost {
    }

    public interface EmptyCallback {
    }

    /**
     * Runs on the main looper. Each message carrying a task id moves that task's stored progress
     * one step forward, saves it, and then either waits another second or queries the server.
     */
    public static Handler scheduleHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 6211619) {
                final String taskId = message.obj.toString();
                final TaskEntity localTask = UserManage.getTaskEntity(taskId);
                if (localTask != null) {
                    BigDecimal schedule = NetworkUtils.toBigDecimal(localTask.schedule);

                    // Progress grows by speed times 1 and is clamped at the target: with schedule
                    // 40, speed 3.333 and target 56.665, it becomes 43.333, and once the sum would
                    // pass 56.665 it is set to exactly 56.665.
                    BigDecimal newSchedule = schedule.add(
                            NetworkUtils.toBigDecimal(localTask.speed).multiply(
                                    NetworkUtils.toBigDecimal(Long.valueOf(1L))));
                    BigDecimal targetSchedule = NetworkUtils.toBigDecimal(localTask.targetSchedule);

                    if (newSchedule.compareTo(targetSchedule) > 0) {
                        localTask.schedule = localTask.targetSchedule;
                    } else {
                        localTask.schedule = newSchedule.toString();
                    }

                    BigDecimal maxSch = NetworkUtils.toBigDecimal("99.9");

                    // Local ticks never store more than 99.9, whatever the target is.
                    if (NetworkUtils.toBigDecimal(localTask.schedule).compareTo(maxSch) >= 0) {
                        localTask.schedule = "99.9";
                    }

                    if (GreenDaoMigrator.daoSession == null) {
                        GreenDaoMigrator.daoSession = DaoSessionFactory.create(
                                android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
                    }
                    GreenDaoMigrator.daoSession.taskEntityDao.update(localTask);

                    // “下次请求时间”有效且还未到时，不从接口获取进度，只在本地推进
                    if (NetworkUtils.toLong(localTask.updateTime) > 0 &&
                            System.currentTimeMillis() < NetworkUtils.toLong(localTask.updateTime)) {
                        // Posting again here is what makes the once-a-second local ticks.
                        scheduleNextQuery(taskId);
                    } else {
                        UserManage.markBackTime();
                        // The query carries the locally advanced progress.
                        final String currentProgress = NetworkUtils.toBigDecimal(localTask.schedule).toString();
                        DataService.querySchedule(
                                currentProgress,
                                localTask.taskID, new SchedulePollingCallback(localTask));
                    }
                }
            }
        }
    };

    /**
     * scheduleActive is set true by startScheduleQuery, and no method here reads it; pollCount and
     * pending are not touched by this class.
     */
    public static boolean scheduleActive = true;
    public static int pollCount = 0;
    public static boolean pending;

    /**
     * Acts only when detailHost is set and the selected entity is still being made; the cast
     * throws ClassCastException unless detailHost is a VideoHistoryFragment.
     */
    public static void refreshDetailProgress(int state) {
        VideoDetailHost host = detailHost;
        if (host != null) {
            VideoHistoryFragment fragment = (VideoHistoryFragment) host;
            VideoDetailEntity selected = fragment.selectedEntity;
            if (selected != null && selected.isMaking()) {
                AppContext.getCurrentActivity().runOnUiThread(
                        new VideoTaskPollRunnable(fragment, state));
            }
        }
    }

    public static VideoDetailHost detailHost;

    public static void startScheduleQuery(TaskEntity task) {
        scheduleActive = true;

        // A queued tick means polling is already running, so the call returns early; the check
        // does not look at which task id is queued.
        if (scheduleHandler.hasMessages(6211619)) {
            return;
        }

        if (scheduleHandler != null) {
            // Clears any other queued callbacks and messages before the fresh query.
            scheduleHandler.removeCallbacksAndMessages(null);
        }

        UserManage.markBackTime();
        final String currentProgress = NetworkUtils.toBigDecimal(task.schedule).toString();
        DataService.querySchedule(
                currentProgress,
                task.taskID, new SchedulePollingCallback(task));
    }

    public static void applyScheduleBean(VideoScheduleBean sbean, String taskId) {
        // The task must already be stored, since its fields are set without a null check.
        final TaskEntity ts = UserManage.getTaskEntity(taskId);
        ts.taskStatus = sbean.taskStatus;
        ts.canRetry = sbean.canRetry;
        ts.failReason = sbean.failReason;
        // Server progress replaces the local value, so local ticks resume from it.
        ts.schedule = sbean.schedule;

        // waitTime 大于 0 时按速度推算目标进度，否则目标进度即接口返回的进度
        if (NetworkUtils.toBigDecimal(sbean.waitTime).compareTo(NetworkUtils.toBigDecimal(Integer.valueOf(0))) > 0) {
            // speed is moveDistance / waitTime to 3 places, HALF_DOWN. For example, 10 / 3 gives
            // 3.333. With schedule 40 and intervalTime 5, the target is 56.665. The intervalTime
            // used here is the one just returned by the server.
            ts.speed = NetworkUtils.toBigDecimal(sbean.moveDistance).divide(
                    NetworkUtils.toBigDecimal(sbean.waitTime),
                    3/*保留小数点3位*/,
                    RoundingMode.HALF_DOWN).toString();
            ts.targetSchedule = NetworkUtils.toBigDecimal(sbean.schedule).add(
                    NetworkUtils.toBigDecimal(ts.speed).multiply(
                            NetworkUtils.toBigDecimal(sbean.intervalTime))).toString();
        } else {
            // With no wait time, the target equals progress, so the handler's clamp holds progress
            // at the server value until the next query.
            ts.targetSchedule = ts.schedule;
        }

        ts.scheduleImgUrl = sbean.scheduleImgUrl;
        ts.intervalTime = sbean.intervalTime;
        // The next query time is now plus intervalTime seconds; intervalTime 5 puts it 5000 ms
        // ahead.
        long updateTime = System.currentTimeMillis() +
                NetworkUtils.toLong(sbean.intervalTime) * 1000;
        ts.updateTime = String.valueOf(updateTime);
        ts.storyboardImgListResps = JsonParser.toStoryboardList(
                sbean.getStoryboardImgListResps());
        ts.isOver = sbean.isOver;
        ts.slowDecimalPoint = sbean.slowDecimalPoint;
        // The retry hint shows only when retryNum differs from the stored value, not on every
        // poll.
        if (ts.retryNum != sbean.retryNum) {
            ts.retryNum = sbean.retryNum;

            AppContext.getCurrentActivity().runOnUiThread(new ShowVideoErrorRetryHint());
        }

        if (GreenDaoMigrator.daoSession == null) {
            GreenDaoMigrator.daoSession = DaoSessionFactory.create(
                    android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
        }
        GreenDaoMigrator.daoSession.taskEntityDao.update(ts);
    }

    public static void scheduleNextQuery(final String taskId) {
        // 1 秒后再次更新进度
        if (scheduleHandler != null) {
            // The handler reads the task id back from obj with toString; each call queues one more
            // delayed message.
            Message msg = new Message();
            msg.what = 6211619;
            msg.obj = taskId;
            scheduleHandler.sendMessageDelayed(msg, 1000L);
        }
    }
}
