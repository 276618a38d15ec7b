/*
 * Holds the polled state of one task as public fields; three getIs methods compare taskStatus with
 * TaskStatus codes, while getIsIllegal reads status separately.
 */
package com.privatro.libaiperson.entities;

import app.lorrotor.TaskStatus;

/** The polled state of a character-making task. */
public class DallaVoQueryCharEntity {
    public String taskId;
    public int taskStatus;
    /** 2: the content failed review. */
    public int status;
    public String generateTime;
    public String pic_url;
    public String sourceUrl;
    public String reason;
    public int schedule;
    public int queueLeng;
    public int waitTime;

    public boolean getIsBorn() {
        return taskStatus == TaskStatus.BORN.code;
    }

    public boolean getIsInline() {
        return taskStatus == TaskStatus.INLINE.code;
    }

    public boolean getIsSuccess() {
        return taskStatus == TaskStatus.SUCCESS.code;
    }

    /**
     * This check ignores taskStatus, so it can be true even while getIsSuccess also returns true.
     */
    public boolean getIsIllegal() {
        return status == 2;
    }
}
