/*
 * Holds one AI presentation task as returned by the server's query result, plus a client-side
 * checked flag. The getters work out the task's state by comparing taskStatus, or canRetry for
 * retry, against TaskStatus codes, and setBorn and setSuccess overwrite taskStatus. The separate
 * status field is not read by any of these methods.
 */
package com.lorvozo.libaippt.entities;

import java.io.Serializable;
import java.util.List;

import app.lorrotor.TaskStatus;

public class AiPPTTaskEntity implements Serializable {

    public String coverUrl;

    public String taskId;

    public String title;

    public String url;

    public int status;

    public int id;

    public int v;

    public String failReason;

    public int preDoneTime;

    /**
     * 服务器时间
     */
    public String addTime;

    public int likeOrDislike;

    /**
     * 客户端 设置 表格 是否选中
     */
    public boolean checked;

    public int taskStatus;

    public int canRetry;

    //服务器时间
    public String lastTime;

    public boolean getIsBorn() {
        return taskStatus == TaskStatus.BORN.code;
    }

    public boolean getIsCanRetry() {
        // Reads canRetry rather than taskStatus, so retry ability is independent of the task
        // state.
        return canRetry == TaskStatus.CAN_RETRY.code;
    }

    /**
     * 非初始可编辑
     */
    public boolean getIsEditable() {
        // Always the exact opposite of getIsBorn.
        return taskStatus != TaskStatus.BORN.code;
    }

    /**
     * 作品失败状态
     */
    public boolean getIsFailed() {
        // Uses a strict greater-than, so a taskStatus equal to FAILED_ABOVE_CODE does not count as
        // failed.
        return taskStatus > TaskStatus.FAILED_ABOVE_CODE.code;
    }

    /**
     * 作品成功状态
     */
    public boolean getIsSuccess() {
        return taskStatus == TaskStatus.SUCCESS.code;
    }

    public void setBorn() {
        taskStatus = TaskStatus.BORN.code;
    }

    public void setSuccess() {
        taskStatus = TaskStatus.SUCCESS.code;
    }

    public List<String> pptImgList;

}
