/*
 * Holds a mix-video task with its script and voice settings, and derives task state from
 * taskStatus: getIsInline for 0, getIsBorn for 50, getIsSuccess for 100, getIsFailed above 100.
 * Status changes go through setTaskStatus, so a subclass that overrides it, as
 * AiMixVideoHistoryEntity does, also sees setBorn.
 */
package com.belmevel.baselib.entities.aimixvideo;

import java.util.List;

public class MixVideoScheduleEntity {
    public String taskId;
    public int taskStatus;
    public int canRetry; //1 可以重新生成
    public String failReason;

    /**
     * In AiMixVideoHistoryEntity this returns the superclass field, which matches the subclass's
     * own copy only when the status was set through setTaskStatus.
     */
    public int getTaskStatus() {
        return taskStatus;
    }

    public void setBorn() {
        setTaskStatus(50);

    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public boolean getIsBorn() {
        int born = 50;
        return taskStatus == born;
    }

    public boolean getIsSuccess() {
        return taskStatus ==100;
    }

    public boolean getIsFailed() {
        return taskStatus >100;
    }

    public boolean getIsInline() {
        return taskStatus ==0;
    }

    /**
     * Dispatches to the possibly overridden getIsInline and getIsBorn; a status between 1 and 49,
     * or 51 and 99, gives false.
     */
    public boolean getIsInlineOrMaking()  {
        return getIsInline() || getIsBorn();
    }

    public static class MontageSchedule{
        public int scheduleStatus;
        /**
         * schedule and moveRate are floats here, while the subclass's own MontageSchedule declares
         * them as ints.
         */
        public float schedule; //进度条
        public float moveRate; //进度条
        public int nextTime;
    }

    public int videoSizeId;
    public String videoSize;

    public String userCode;
    public int id;
    public String videoUrl;
    public String pic_url;
    public int backgroundSoundId;
    public String backgroundSoundName;
    public String voiceStyleName;
    public String subtitleColor;
    public String borderColor;
    public String tag1;
    public String tag2;
    public String speechEmotion;//情绪名称
    public int scriptType;  //  0自有剧本  1智能剧本
    public double speechPitch; // 语音语调
    public int subtitleSize; // 字体号
    public int subtitlePosition;// 位置
    public int queueLeng;
    public String addTime;
    public int waitTime;
    public int voice_Style;
    public String speechSpeed;
    public int generateTime;
    public int isabbreviation;
    public String text;
    public int duration;
        // 视频的状态值
    public MontageSchedule aiMontageScheduleVO;
    public int schedule;

    public List<MontageTaskTimeLine> aiMontageTaskTimelineVOList;

    public boolean getIsAiScript(){
        return scriptType ==1 ;
    }
    public boolean getIsOwnScript(){
        return scriptType ==0 ;
    }

    /**
     * Maps scriptType 0 to 1 and every other value, including 1, to 0.
     */
    public int getDetailOwnScript(){
        if (getIsOwnScript()){
            return 1;
        }
        return 0;
    }

    public boolean getIsCanRetry() {
        return canRetry ==1;
    }
}
