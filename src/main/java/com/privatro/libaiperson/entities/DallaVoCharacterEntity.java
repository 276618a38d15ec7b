package com.privatro.libaiperson.entities;

import app.lorrotor.TaskStatus;

/** A talking-head character of the user and the state of its making; id -1 is the "add" card. */
public class DallaVoCharacterEntity {
    public int id;
    public String taskId;
    public String pic_url;
    public String sourceUrl;
    public String generateTime;
    public String reason;
    public int schedule;
    public int queueLeng;
    public int waitTime;
    public int taskStatus;
    public int status;
    public int used;
    public int expired;

    public DallaVoCharacterEntity(int id) {
        this.id = id;
    }

    public boolean getIsBorn() {
        return taskStatus == TaskStatus.BORN.code;
    }

    public boolean getIsInline() {
        return taskStatus == TaskStatus.INLINE.code;
    }

    public boolean getIsSuccess() {
        return taskStatus == TaskStatus.SUCCESS.code;
    }

    public boolean getIsFailedAndIllegal() {
        return taskStatus > TaskStatus.FAILED_ABOVE_CODE.code && status == 2;
    }

    /** The figure no longer works and has to be recorded again. */
    public boolean getIsUseless() {
        return expired == 1;
    }

    /** A video was already made with this figure (cheaper in points). */
    public boolean getIsUsed() {
        return used == 1;
    }
}
