/*
 * Serializable record of one generation task and its status, as loaded from the server, with three
 * helpers: failure text with a fixed fallback, a failure test on the status code, and a retry test
 * on canRetry.
 */
package com.belmevel.libpicdance.entities;

import android.text.TextUtils;

import java.io.Serializable;

public class ZaltaRelHistoryEntity implements Serializable {
    public String taskId;
    public String msg;
    public String videoUrl;
    public String addTime;
    public String style_name;
    public int duration;
    public int style_id;
    public int taskStatus;
    public int auditStatus;
    public int sameType;
    public int generateTime;
    public boolean checked;
    public String failReason;
    public int queueLeng;
    public String retryTime;
    public int canRetry;
    public int waitTime;

    public String getFailReason() {
        // Null and empty failReason both get the fixed fallback text, so callers never receive an
        // empty message.
        return TextUtils.isEmpty(failReason) ? "生成失败" : failReason;
    }

    public boolean isFail() {
        // Any status code above 100 means failure: 101 fails, while 100 and below do not.
        return taskStatus > 100;
    }

    public boolean retryDoorOpen() {
        return canRetry != 0;
    }
}
