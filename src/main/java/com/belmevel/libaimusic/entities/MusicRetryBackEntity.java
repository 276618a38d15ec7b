/*
 * Holds one music generation task in public fields, with predicates that compare taskStatus and
 * canRetry with fixed numbers rather than TaskStatus codes.
 */
package com.belmevel.libaimusic.entities;

public class MusicRetryBackEntity {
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
    public String rhythm;
    public String taskId;
    public String tags;
    public String timbre;
    public String title;// 音乐标题
    public String labelContent;
    public String inspiration;
    public int must;

    public boolean getIsBorn() {
        return taskStatus == 50;
    }

    /**
     * Only exactly 1 allows a retry; 0 or any other value does not.
     */
    public boolean getIsCanRetry() {
        return canRetry == 1;
    }

    public boolean getIsInline() {
        return taskStatus == 0;
    }

    /**
     * Strictly above 100, so 100 counts only as success; a status such as 30 or 70 satisfies none
     * of getIsInline, getIsBorn, getIsSuccess or getIsFailed.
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
