/*
 * Holds one music generation task's state and metadata in public fields, adding yes/no checks that
 * compare taskStatus and canRetry with fixed numbers; its fields match MusicRetryBackEntity's
 * except that labelContent and must are absent.
 */
package com.belmevel.libaimusic.entities;

public class MusicScheduleResult {
    public int canRetry;// 1-可重试
    public String failReason;// 失败原因
    public int taskStatus;// 0-inline，50-born，100-success，大于100-failed
    public int absoluteMusic;
    public int audioLikeOrDislike;
    public int duration;
    public int id;
    public int promptLikeOrDislike;
    public int status;
    public String addTime;
    public String audioUrl;
    public String coverUrl;// 封面
    public String instrument;
    public String musicEmotions;
    public String musicGenre;
    public String prompt;// 输入的介绍
    public String inspiration;// 灵感描述
    public String rhythm;
    public String taskId;
    public String tags;
    public String timbre;
    public String title;// 音乐标题

    public boolean getIsBorn() {
        return taskStatus == 50;
    }

    public boolean getIsInline() {
        return taskStatus == 0;
    }

    public boolean getIsCanRetry() {
        return canRetry == 1;
    }

    /**
     * Failed means strictly above 100, so values from 1 to 49 or 51 to 99 match no predicate and
     * read as neither inline, born, successful nor failed.
     */
    public boolean getIsFailed() {
        return taskStatus > 100;
    }

    public boolean getIsSuccess() {
        return taskStatus == 100;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }
}
