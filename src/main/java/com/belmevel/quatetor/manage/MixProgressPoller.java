/*
 * Advances a task's locally simulated mix progress on the main-thread handler, one tick per run.
 * Each tick adds speedStep to the progress value shared through MixVideoTaskManager, saves it to
 * the task row and pushes it to the UI. The tick then reposts itself after tickIntervalMs, asks
 * the server for the next schedule through pollSchedule, or finishes the task and saves its video.
 * Every threshold is a percentage scaled by toScaledInt, so 95 means 95 times
 * UserManage.maxCountX.
 */
package com.belmevel.quatetor.manage;

import com.belmevel.baselib.manager.GreenDaoMigrator;

import android.text.TextUtils;

import app.text.TextBuilder;
import androidx.appcompat.widget.x0_2;
import app.core.AppContext;

import com.belmevel.baselib.entities.TaskEntity;
import com.belmevel.baselib.entities.aimixvideo.MixVideoScheduleEntity;
import com.belmevel.baselib.manager.ListenerManager;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.NetworkUtils;
import app.lorrotor.HomeTab;

public final class MixProgressPoller implements Runnable {

    /**
     * Per-tick increment that starts at zero. The first run fills it from stepPerTick, and below
     * 95 percent it is retuned from speedBase.
     */
    public float speedStep;
    public final float stepPerTick;
    public final TaskEntity task;
    public final int tickIntervalMs;
    /**
     * Scaled progress at which this poller stops and queries the server again; it is compared as a
     * decimal string against the task's schedule.
     */
    public final float targetSchedule;
    public final MixVideoScheduleEntity scheduleEntity;
    /**
     * Delay before the follow-up runnable once a task that has not yet succeeded is held at 99.9
     * percent.
     */
    public final int finalDelayMs;
    /**
     * Scaled move rate from startMixPolling, divided by 50 or 30 to set speedStep depending on
     * which side of the 30 percent mark the schedule is.
     */
    public final int speedBase;

    public MixProgressPoller(float stepPerTick, TaskEntity task,
                               float targetSchedule, MixVideoScheduleEntity scheduleEntity,
                               int tickIntervalMs, int finalDelayMs, int speedBase) {
        this.stepPerTick = stepPerTick;
        this.task = task;
        this.targetSchedule = targetSchedule;
        this.scheduleEntity = scheduleEntity;
        this.tickIntervalMs = tickIntervalMs;
        this.finalDelayMs = finalDelayMs;
        this.speedBase = speedBase;
    }

    @Override
    public final void run() {
        if (this.speedStep == 0) {
            this.speedStep = this.stepPerTick;
        }

        // The progress value is static, so every poller instance reads and writes the same number;
        // startMixPolling seeds it from the task's stored schedule.
        MixVideoTaskManager.progress += this.speedStep;
        this.task.schedule = String.valueOf(MixVideoTaskManager.progress);
        this.task.targetSchedule = String.valueOf(this.targetSchedule);
        GreenDaoMigrator.getDaoSession().taskEntityDao.update(this.task);

        // 重新读取以获取更新后的值
        TaskEntity taskEntity = this.task;
        String schedule = taskEntity.schedule;
        String targetsSchedule = taskEntity.targetSchedule;
        // Example with a factor of 100: the threshold is 9500, so a progress of exactly 9500 still
        // takes the lower branch.
        float threshold95 = MixVideoTaskManager.toScaledInt(String.valueOf(95));

        if (MixVideoTaskManager.progress > threshold95) {
            // Once the server reports the mix done, ticking continues up to the 100 mark and then
            // the task is finished; nothing is reposted after finishing, so the chain ends there.
            if (this.scheduleEntity.getIsSuccess()) {
                float threshold100 = MixVideoTaskManager.toScaledInt(String.valueOf(100));
                if (MixVideoTaskManager.progress >= threshold100) {
                    // 进度达到 100，保存视频
                    String taskIname = this.task.videoPath;
                    // Without a saved local file the video is downloaded first, and finishMixTask
                    // and the UI update run only on result code 1; any other code just sends a
                    // saveFail report.
                    if (TextUtils.isEmpty(taskIname)) {
                        TaskEntity task2 = this.task;
                        MixVideoTaskManager.downloadVideo(new MixVideoTaskManager.SaveResultCallback() {
                            @Override
                            public final void onSaveResult(int resultCode, String info) {
                                if (resultCode == 1) {
                                    MixVideoTaskManager.finishMixTask(MixProgressPoller.this.task.taskID,
                                            NetworkUtils.parseInt(MixProgressPoller.this.scheduleEntity.getTaskStatus()),
                                            MixProgressPoller.this.scheduleEntity);
                                    MixProgressPoller.this.scheduleEntity.getTaskStatus();
                                    MixVideoTaskManager.notifyProgress((int) MixVideoTaskManager.progress);
                                } else {
                                    String url = TextBuilder.begin("&way=bornSecondSaveVideo&msg=")
                                            .append(NetworkUtils.encode(info))
                                            .append("&url=")
                                            .append(NetworkUtils.encode(MixProgressPoller.this.scheduleEntity.videoUrl))
                                            .toString();
                                    String saveFailTag = "saveFail";
                                    UserManage.reportLogWithParam(AppContext.context, saveFailTag, url);
                                }
                            }
                        }, task2, this.scheduleEntity.videoUrl);
                    } else {
                        // A local path already exists, so the task is finished and the UI updated
                        // at once.
                        String taskId = this.task.taskID;
                        int taskStatusInt = NetworkUtils.parseInt(this.scheduleEntity.getTaskStatus());
                        MixVideoTaskManager.finishMixTask(taskId, taskStatusInt, this.scheduleEntity);
                        this.scheduleEntity.getTaskStatus();
                        MixVideoTaskManager.notifyProgress((int) MixVideoTaskManager.progress);
                    }
                } else {
                    // 进度未达到 100，继续轮询
                    this.scheduleEntity.getTaskStatus();
                    MixVideoTaskManager.notifyProgress((int) MixVideoTaskManager.progress);
                    MixVideoTaskManager.handler.postDelayed(this, this.tickIntervalMs);
                }
            } else {
                // 未成功，限制在 maxProgress - 0.1
                float thresholdLimit = MixVideoTaskManager.toScaledInt(String.valueOf(99.9));
                // The server has not reported success yet, so progress keeps ticking only while
                // below 99.9 percent.
                if (MixVideoTaskManager.progress < thresholdLimit) {
                    this.scheduleEntity.getTaskStatus();
                    MixVideoTaskManager.notifyProgress((int) MixVideoTaskManager.progress);
                    MixVideoTaskManager.handler.postDelayed(this, this.tickIntervalMs);
                } else {
                    // Pins progress and the stored schedule to exactly 99.9 percent so overshoot
                    // from the last step is not shown, then hands over to a delayed runnable built
                    // from the task instead of reposting this poller.
                    MixVideoTaskManager.progress = UserManage.maxCountX * 99.9f;
                    this.task.schedule = String.valueOf(UserManage.maxCountX * 99.9f);
                    this.scheduleEntity.getTaskStatus();
                    MixVideoTaskManager.notifyProgress((int) MixVideoTaskManager.progress);
                    GreenDaoMigrator.getDaoSession().taskEntityDao.update(this.task);
                    TaskEntity task3 = this.task;
                    MixVideoTaskManager.handler.postDelayed(new x0_2(18, task3), this.finalDelayMs);
                }
            }
        } else {
            // Below 95 percent the stop condition is the per-round target. Schedule and
            // targetSchedule were both written this tick and are compared as decimals, so "3100.0"
            // against "3100.0" counts as reached.
            if (NetworkUtils.toBigDecimal(schedule).compareTo(NetworkUtils.toBigDecimal(targetsSchedule)) >= 0) {
                // 进度已达到目标
                if (this.task.getIsMixSuccess()) {
                    // A task already marked successful has its stored schedule set straight to 100
                    // percent; neither branch here reposts this poller.
                    int maxSchedule = MixVideoTaskManager.toScaledInt(String.valueOf(100));
                    this.task.schedule = String.valueOf(maxSchedule);
                    GreenDaoMigrator.getDaoSession().taskEntityDao.update(this.task);
                } else {
                    // When the target is reached without success, a fresh server query follows,
                    // and its response starts a new poller with a new target.
                    MixVideoTaskManager.pollSchedule(this.task);
                }
            } else {
                // 未到达目标
                if (this.task.getIsMixSuccess()) {
                    // For a task already marked successful, the stored schedule jumps to 100
                    // percent, the UI gets the scaled 100 value and the AI mix history is
                    // refreshed; this poller then stops.
                    int maxSchedule = MixVideoTaskManager.toScaledInt(String.valueOf(100));
                    this.task.schedule = String.valueOf(maxSchedule);
                    GreenDaoMigrator.getDaoSession().taskEntityDao.update(this.task);
                    this.scheduleEntity.getTaskStatus();
                    int scheduleExtra = MixVideoTaskManager.toScaledInt(String.valueOf(100));
                    MixVideoTaskManager.notifyProgress(scheduleExtra);
                    ListenerManager.getInstance().refreshHistory(HomeTab.AI_MIX_VIDEO.id);
                } else {
                    int threshold30 = MixVideoTaskManager.toScaledInt(String.valueOf(30));
                    int currentScheduleInt = NetworkUtils.parseInt(this.task.schedule);
                    // Example with speedBase 50: above 30 percent the step becomes 1.0 and below
                    // it about 1.67, so progress slows after the 30 mark. Exactly at the mark,
                    // speedStep is left as it was.
                    if (currentScheduleInt > threshold30) {
                        this.speedStep = (float) this.speedBase / 50f;
                        // Past 30 percent the server's scheduleStatus is also copied to the task
                        // and saved.
                        this.task.scheduleStatus = this.scheduleEntity.aiMontageScheduleVO.scheduleStatus;
                        GreenDaoMigrator.getDaoSession().taskEntityDao.update(this.task);
                    } else if (NetworkUtils.parseInt(this.task.schedule) < threshold30) {
                        this.speedStep = (float) this.speedBase / 30f;
                    }
                    this.scheduleEntity.getTaskStatus();
                    MixVideoTaskManager.notifyProgress((int) MixVideoTaskManager.progress);
                    // The polling chain goes on: this same poller is posted again after
                    // tickIntervalMs.
                    MixVideoTaskManager.handler.postDelayed(this, this.tickIntervalMs);
                }
            }
        }
    }
}
