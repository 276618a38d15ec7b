package com.privatro.libaipicsing.entities;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * One picture-singing task of the history list. videoPath is the downloaded copy, empty until
 * the video is saved locally.
 */
public class CalnoVikHistoryItemEntity implements Serializable {
    public String taskId;
    public String msg;
    public String videoUrl;
    public String videoPath;
    public String pic_url;
    public String addTime;
    public int singId;
    public int sameType;
    public int taskStatus;
    public int auditStatus;
    public int generateTime;
    public boolean checked;
    public String failReason;
    public int queueLeng;
    public String retryTime;
    public int canRetry;
    public int waitTime;

    /** A null or empty reason falls back to the fixed "generation failed" text. */
    public String getFailReason() {
        return TextUtils.isEmpty(failReason) ? "生成失败" : failReason;
    }

    /** Any status above 100 counts as failed. */
    public boolean isFail() {
        return taskStatus > 100;
    }

    public boolean retryDoorOpen() {
        return canRetry != 0;
    }

    /** Function-test and marked items: their picture is the local videoPath, not a stored copy. */
    public boolean getIsAiDrawFuncId() {
        return "-100".equals(taskId) || com.belmevel.baselib.manager.UserManage.isFuncTestMode();
    }

    /** Marks an item made outside history (no stored picture), as taskId "-100". */
    public void setAiDrawFuncId() {
        taskId = "-100";
    }
}
