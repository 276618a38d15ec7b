/*
 * Extends MixVideoScheduleEntity with its own copies of the task fields plus a schedule type of
 * its own, and overrides the status checks so they read this class's fields.
 */
package com.belmevel.baselib.entities.aimixvideo;

import com.belmevel.baselib.utils.NetworkUtils;

import java.util.List;

/**
 * These fields share names with superclass fields and hide them. setTaskStatus writes both
 * taskStatus copies, so the inherited checks and the overrides below see the same status.
 */
public class AiMixVideoHistoryEntity extends MixVideoScheduleEntity{

    public String userCode;
    public int generateTime;
    public String addTime;
    public String failReason;
    public int schedule;
    public int waitTime;
    public String videoUrl;
    public String borderColor;
    public int subtitlePosition;
    public double speechPitch;
    public int subtitleSize;
    public String pic_url;
    public String videoSize;
    public String text;
    public int id;
    public int backgroundSoundId;
    public String taskId;
    public String subtitleColor;
    public int duration;
    public int taskStatus;
    public int canRetry; //1 可以重新生成
    public int queueLeng; // 排队中的数目
    public String speechEmotion;
    public String tag1;
    public String tag2;
    public int isabbreviation;
    public int speechSpeed;
    public int voice_Style;
    public AiMixVideoHistoryEntity.MontageSchedule aiMontageScheduleVO;
    public List<MontageTaskTimeLine> aiMontageTaskTimelineVOList;


    /**
     * These overrides read this class's taskStatus and canRetry because the inherited checks read
     * the superclass fields of the same name: 0 matches getIsInline, 50 getIsBorn and getIsMaking,
     * 100 getIsSuccess, anything above 100 getIsFailed, and other values match none.
     */
    @Override
    public boolean getIsSuccess() {
        return taskStatus ==100;
    }

    @Override
    public boolean getIsFailed() {
        return taskStatus >100;
    }

    public boolean getIsMaking(){
        return taskStatus ==50;
    }

    @Override
    public boolean getIsBorn() {
        return taskStatus ==50;
    }

    @Override
    public void setTaskStatus(int taskStatus) {
        // The assignment expression yields the new value, so this one line stores it here and then
        // passes it to the superclass setter.
        super.setTaskStatus(this.taskStatus = taskStatus);
    }

    @Override
    public boolean getIsInline() {
        return taskStatus ==0;
    }

    @Override
    public boolean getIsCanRetry() {
        return canRetry ==1;
    }

    /**
     * Unlike the superclass version, schedule is an int here, and success means its
     * NetworkUtils.toProgress value exceeds 99.9.
     */
    public static class MontageSchedule{
        public int scheduleStatus;
        public int schedule; //进度条
        public int moveRate; //进度条
        public int nextTime;
        public boolean getIsSuccess(){
            return NetworkUtils.toProgress(schedule)> 99.9F;
        }
    }



}
