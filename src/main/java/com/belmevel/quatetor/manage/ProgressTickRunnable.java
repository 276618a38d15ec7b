/*
 * Animates a task's progress toward its stored schedule in steps of 100 every 100 ms, through the
 * shared VideoManage.pollCount. Each value is sent to UserManage.callbackV and
 * VideoManage.refreshDetailProgress. Each run re-reads the task, and only the branch still short
 * of the target posts another run. The chain therefore stops on failure, on a run with pollCount
 * at 0, or on reaching the target, and each of these stops sets VideoManage.scheduleActive to
 * true. SchedulePollingCallback reads that flag as leave to start a new chain. On success the
 * value goes to its maximum, pollCount resets to 0 and the task is saved with schedule "100".
 */
package com.belmevel.quatetor.manage;

import app.db.DaoSessionFactory;
import app.dispatch.StringFormatter;
import callbacks.ScheduleListener;

import com.belmevel.baselib.entities.TaskEntity;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.NetworkUtils;

import java.math.RoundingMode;

public final class ProgressTickRunnable implements Runnable {
    public final String taskId;

    public ProgressTickRunnable(String str) {
        this.taskId = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Expects a stored task for taskId, because the result is dereferenced without a check.
        TaskEntity findTaskById = UserManage.getTaskEntity(this.taskId);
        if (findTaskById.getIsFailed()) {
            VideoManage.scheduleActive = true;
            VideoManage.refreshDetailProgress(VideoManage.pollCount);
        } else if (VideoManage.pollCount == 0) {
            // With pollCount at 0 there is nothing to animate from, so the shown value jumps
            // straight to the stored schedule and the chain ends.
            VideoManage.pollCount = VideoManage.toScaledInt(findTaskById.schedule);
            VideoManage.scheduleActive = true;
            String str = "" + VideoManage.toScaledInt(findTaskById.schedule);
            ScheduleListener scheduleListener = UserManage.callbackV;
            if (scheduleListener != null) {
                scheduleListener.updateProgress(str);
            }
            VideoManage.refreshDetailProgress(VideoManage.toScaledInt(findTaskById.schedule));
        } else {
            int scaledInt = VideoManage.toScaledInt(findTaskById.schedule);
            // round down to a whole step unless decimal progress is allowed
            if (!findTaskById.slowDecimalPoint) {
                // For example, a scaled value of 2350 with maxCountX 100 gives 2350 / 100 = 23
                // rounded down, and 23 * 100 = 2300.
                scaledInt = NetworkUtils.toBigDecimal(scaledInt).divide(NetworkUtils.toBigDecimal(Integer.valueOf(UserManage.maxCountX)), 0, RoundingMode.DOWN).intValue() * UserManage.maxCountX;
            }
            if (findTaskById.getIsSuccess()) {
                // Success overrides the stored schedule with the top value, maxCountX * 100, so
                // the bar finishes even if the last stored schedule was lower.
                scaledInt = UserManage.maxCountX * 100;
            }
            int i = VideoManage.pollCount + 100;
            // Reaching or passing the target clamps to it. For example, going from pollCount 500
            // toward 600 gives i = 600, so pollCount becomes 600 and no further run is posted.
            if (i >= scaledInt) {
                VideoManage.pollCount = scaledInt;
                VideoManage.scheduleActive = true;
                if (findTaskById.getIsSuccess()) {
                    // Resetting to 0 makes the next chain begin in the jump branch above.
                    VideoManage.pollCount = 0;
                    findTaskById.schedule = "100";
                    if (GreenDaoMigrator.daoSession == null) {
                        GreenDaoMigrator.daoSession = DaoSessionFactory.create(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
                    }
                    GreenDaoMigrator.daoSession.taskEntityDao.update(findTaskById);
                    String str2 = "" + VideoManage.toScaledInt(findTaskById.schedule);
                    ScheduleListener scheduleListener2 = UserManage.callbackV;
                    if (scheduleListener2 != null) {
                        scheduleListener2.updateProgress(str2);
                    }
                    VideoManage.refreshDetailProgress(VideoManage.toScaledInt(findTaskById.schedule));
                    return;
                }
                String d = StringFormatter.concat(scaledInt, "");
                ScheduleListener scheduleListener3 = UserManage.callbackV;
                if (scheduleListener3 != null) {
                    scheduleListener3.updateProgress(d);
                }
                VideoManage.refreshDetailProgress(scaledInt);
                return;
            }
            VideoManage.pollCount = i;
            String str3 = android.support.v4.media.FormHelper.concat(new StringBuilder(), VideoManage.pollCount, "");
            ScheduleListener scheduleListener4 = UserManage.callbackV;
            if (scheduleListener4 != null) {
                scheduleListener4.updateProgress(str3);
            }
            VideoManage.refreshDetailProgress(VideoManage.pollCount);
            // Still short of the target. For example, pollCount 300 heading for 600 advances to
            // 400 and reposts, then to 500, then reaches 600 on the third run.
            VideoManage.scheduleHandler.postDelayed(new ProgressTickRunnable(this.taskId), 100L);
        }
    }
}
