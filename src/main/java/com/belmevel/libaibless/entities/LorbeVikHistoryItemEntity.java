/*
 * Serializable history record of one task, with getters that classify its status and split status
 * 1 by queueNum. checked is a plain flag with no logic here.
 */
package com.belmevel.libaibless.entities;

import java.io.Serializable;

public class LorbeVikHistoryItemEntity implements Serializable {

    public int id;
    public String taskId;
    public String videoUrl;
    /**
     * 1-制作中  2-违规  3-失败  4-制作成功
     */
    public int status;
    public String addTime;

    public int queueNum;
    public int generateTime;
    public int waitTime;
    public String cover;

    public boolean checked;

    /**
     * With status 1, queueNum 3 makes isQueue true and isMaking false, and queueNum 0 makes the
     * reverse; a negative queueNum makes both false.
     */
    public boolean isMaking(){
        return this.status == 1 && this.queueNum == 0;
    }

    public boolean isQueue(){
        return this.status == 1 && this.queueNum > 0;
    }

    public boolean isFail(){
        return this.status == 3;
    }

    public boolean isViolation(){
        return this.status == 2;
    }

    public boolean isSuccess(){
        return this.status == 4;
    }
}
