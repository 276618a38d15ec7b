/*
 * Mutable record of one task that produces a video, exposed both through public fields and through
 * get/set pairs, with boolean checks that turn numeric status codes into success, failure, waiting
 * and in-progress states. Each main-task check reads taskStatus unless it is -1, and then falls
 * back to status; each mix check does the same with mixTaskStatus and mixStatus. The two schemes
 * number their states differently: the newer uses 0, 50, 100 and values above 100, while the older
 * uses small codes that also differ between the main task and the mix. getVideoPathUrl and
 * getIsFinished depend only on videoUrl and videoPath, not on any status.
 */
package com.belmevel.baselib.entities;

import android.text.TextUtils;

public class TaskEntity {
    /*数据库id*/
    public Long id;

    public long videoID ;/*在数据库的id*/

    public String taskID;

    public String scriptTheme;/*脚本名字*/

    public String scriptMainKeywords;

    public String schedule;/*进度*/

    public String speed;

    public String videoUrl;/*作品下载地址*/

    public int videoDuration;/*作品时长，秒*/

    public boolean isLoad;

    public String scheduleImgUrl;/*进度图片*/

    public String intervalTime;

    public String updateTime;

    public int storyboardMaxSize;

    public String storyboardImgListResps;

    /**
     * Kept as text; none of the status checks here read it, so finished or failed state comes from
     * videoUrl and the status codes instead.
     */
    public String isOver;

    public int retryNum;

    public int videoTypeId;/*代表video的样式*/

    public boolean slowDecimalPoint;

    public boolean isChangeStoryboardPic;/*是否已经经过了编辑分镜图步骤*/

    public String changeSorts;/*修改分镜列表的先后顺序*/

    public String videoPath;/*本地文件地址*/

    public int status;/*任务的旧状态，taskStatus为-1时使用*/

    public int mixStatus;/*混剪的状态*/

    /**
     * The -1 default comes only from this initializer; the full constructor overwrites it with
     * whatever is passed, so callers of that constructor must pass -1 to keep the fallback to
     * status.
     */
    public int taskStatus = -1;/*任务的状态*/

    /**
     * Same -1 rule as taskStatus, applied by the mix checks to fall back to mixStatus.
     */
    public int mixTaskStatus = -1;/*混剪的状态*/

    public int queueWaitTime;/*排队等待时长，单位秒*/

    public int scheduleStatus;

    public boolean isAiScript;

    public String targetSchedule;

    public String failReason;

    public int canRetry;

    public boolean isMixVideoStyle;/*是否为混剪样式*/

    public TaskEntity() {
    }

    /**
     * Copies each argument into the field of the same name with no checks or defaults, so null
     * strings stay null and the -1 initializers on taskStatus and mixTaskStatus are replaced by
     * the passed values. Arguments follow field declaration order and must be matched
     * positionally.
     */
    public TaskEntity(Long id, long videoID, String taskID, String scriptTheme,
                      String scriptMainKeywords, String schedule, String speed, String videoUrl,
                      int videoDuration, boolean isLoad, String scheduleImgUrl,
                      String intervalTime, String updateTime, int storyboardMaxSize,
                      String storyboardImgListResps, String isOver, int retryNum,
                      int videoTypeId, boolean slowDecimalPoint, boolean isChangeStoryboardPic,
                      String changeSorts, String videoPath, int status, int mixStatus,
                      int taskStatus, int mixTaskStatus, int queueWaitTime, int scheduleStatus,
                      boolean isAiScript, String targetSchedule, String failReason,
                      int canRetry, boolean isMixVideoStyle) {
        this.id = id;
        this.videoID = videoID;
        this.taskID = taskID;
        this.scriptTheme = scriptTheme;
        this.scriptMainKeywords = scriptMainKeywords;
        this.schedule = schedule;
        this.speed = speed;
        this.videoUrl = videoUrl;
        this.videoDuration = videoDuration;
        this.isLoad = isLoad;
        this.scheduleImgUrl = scheduleImgUrl;
        this.intervalTime = intervalTime;
        this.updateTime = updateTime;
        this.storyboardMaxSize = storyboardMaxSize;
        this.storyboardImgListResps = storyboardImgListResps;
        this.isOver = isOver;
        this.retryNum = retryNum;
        this.videoTypeId = videoTypeId;
        this.slowDecimalPoint = slowDecimalPoint;
        this.isChangeStoryboardPic = isChangeStoryboardPic;
        this.changeSorts = changeSorts;
        this.videoPath = videoPath;
        this.status = status;
        this.mixStatus = mixStatus;
        this.taskStatus = taskStatus;
        this.mixTaskStatus = mixTaskStatus;
        this.queueWaitTime = queueWaitTime;
        this.scheduleStatus = scheduleStatus;
        this.isAiScript = isAiScript;
        this.targetSchedule = targetSchedule;
        this.failReason = failReason;
        this.canRetry = canRetry;
        this.isMixVideoStyle = isMixVideoStyle;
    }

    public int getCanRetry() {
        return this.canRetry;
    }

    /**
     * Only the value 1 means a retry is allowed; 0, 2 or any other number gives false.
     */
    public boolean getIsCanRetry() {
        return canRetry == 1;
    }

    public void setCanRetry(int canRetry) {
        this.canRetry = canRetry;
    }

    public boolean getIsMixVideoStyle() {
        return this.isMixVideoStyle;
    }

    public void setIsMixVideoStyle(boolean isMixVideoStyle) {
        this.isMixVideoStyle = isMixVideoStyle;
    }

    /**
     * Prefers the remote videoUrl and falls back to the local videoPath when videoUrl is null or
     * empty; for example, videoUrl "" with a set videoPath returns the path. Returns null when
     * both are unset.
     */
    public String getVideoPathUrl() {
        if (TextUtils.isEmpty(getVideoUrl())) {
            return getVideoPath();
        }
        return getVideoUrl();
    }

    /*是否已经生成结束，可以保存到本地浏览了*/
    public boolean getIsFinished() {
        // Judged only by videoUrl being non-empty, independent of taskStatus or status, so a task
        // can count as finished while getIsSuccess is false.
        return !TextUtils.isEmpty(videoUrl);
    }

    /*任务是否生成成功*/
    public boolean getIsSuccess() {
        // In the older scheme 2 marks success; otherwise only exactly 100 counts, so taskStatus
        // 100 gives true and 101 gives false.
        if (taskStatus == -1) {
            return status == 2;
        } else
            return taskStatus == 100;
    }

    /*任务是否生成失败*/
    public boolean getIsFailed() {
        // Older failure code is status 1; with a new-style code anything above 100 fails, so 100
        // itself is success and 0 or 50 is neither.
        if(taskStatus==-1){
            return status==1;
        }else {
            return taskStatus > 100;
        }
    }

    /*混剪任务是否生成成功*/
    public boolean getIsMixSuccess() {
        // Older mix success is mixStatus 2, as for the main task, but the other older mix codes
        // differ: failure is 3 and in progress is 1.
        if (mixTaskStatus == -1) {
            return mixStatus == 2;
        } else {
            return mixTaskStatus == 100;
        }
    }

    public int getVideoTypeId() {
        return this.videoTypeId;
    }

    /*混剪任务是否生成失败*/
    public boolean getIsMixFailed() {
        // Older mix failure is 3, not 1 as in getIsFailed, because mixStatus 1 is read as in
        // progress by getIsMixBorn; in the newer scheme anything above 100 fails.
        if(mixTaskStatus==-1){
            return mixStatus==3;
        }else {
            return mixTaskStatus > 100;
        }
    }

    //混剪等待中
    public boolean getIsMixInline() {
        // Waiting is 0 in both schemes, while getIsMixBorn uses 1 (older) or 50, so the two never
        // hold for the same value.
        if(mixTaskStatus==-1){
            return mixStatus==0;
        }else {
            return mixTaskStatus == 0;
        }
    }

    //混剪生成中
    public boolean getIsMixBorn() {
        if(mixTaskStatus==-1){
            return mixStatus==1;
        }else {
            return mixTaskStatus == 50;
        }
    }

    /*生成中，主要是请求排队中*/
    public boolean getIsBorn() {
        // In the newer scheme both 0 and 50 count as in progress, merging the waiting and running
        // stages that the mix checks keep apart; a code from 1 to 99 other than 50 matches none of
        // the success, failure or in-progress checks.
        if(taskStatus==-1){
            return status==0;
        }else {
            return taskStatus == 50 || taskStatus == 0;
        }
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMixStatus() {
        return this.mixStatus;
    }

    public void setMixStatus(int mixStatus) {
        this.mixStatus = mixStatus;
    }


    public String getScheduleImgUrl() {
        return this.scheduleImgUrl;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public String getSchedule() {
        return this.schedule;
    }

    public void setScheduleImgUrl(String scheduleImgUrl) {
        this.scheduleImgUrl = scheduleImgUrl;
    }

    public String getScriptTheme() {
        return this.scriptTheme;
    }

    public void setScriptTheme(String scriptTheme) {
        this.scriptTheme = scriptTheme;
    }

    public String getSpeed() {
        return this.speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getVideoDuration() {
        return this.videoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getTaskID() {
        return this.taskID;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public boolean getIsLoad() {
        return this.isLoad;
    }

    public void setIsLoad(boolean isLoad) {
        this.isLoad = isLoad;
    }

    public String getIntervalTime() {
        return this.intervalTime;
    }

    public void setIntervalTime(String intervalTime) {
        this.intervalTime = intervalTime;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }


    public int getStoryboardMaxSize() {
        return this.storyboardMaxSize;
    }

    public void setStoryboardMaxSize(int storyboardMaxSize) {
        this.storyboardMaxSize = storyboardMaxSize;
    }

    public String getStoryboardImgListResps() {
        return this.storyboardImgListResps;
    }

    public void setStoryboardImgListResps(String storyboardImgListResps) {
        this.storyboardImgListResps = storyboardImgListResps;
    }

    public String getIsOver() {
        return this.isOver;
    }

    public void setIsOver(String isOver) {
        this.isOver = isOver;
    }


    public int getRetryNum() {
        return this.retryNum;
    }

    public void setRetryNum(int retryNum) {
        this.retryNum = retryNum;
    }

    public boolean getSlowDecimalPoint() {
        return this.slowDecimalPoint;
    }

    public void setSlowDecimalPoint(boolean slowDecimalPoint) {
        this.slowDecimalPoint = slowDecimalPoint;
    }


    public void setVideoTypeId(int videoTypeId) {
        this.videoTypeId = videoTypeId;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getVideoID() {
        return this.videoID;
    }

    public void setVideoID(long videoID) {
        this.videoID = videoID;
    }


    public boolean getIsChangeStoryboardPic() {
        return this.isChangeStoryboardPic;
    }

    public void setIsChangeStoryboardPic(boolean isChangeStoryboardPic) {
        this.isChangeStoryboardPic = isChangeStoryboardPic;
    }

    public String getChangeSorts() {
        return this.changeSorts;
    }

    public void setChangeSorts(String changeSorts) {
        this.changeSorts = changeSorts;
    }

    public String getVideoPath() {
        return this.videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }


    public int getQueueWaitTime() {
        return this.queueWaitTime;
    }

    public void setQueueWaitTime(int waitTime) {
        this.queueWaitTime = waitTime;
    }


    public String getScriptMainKeywords() {
        return this.scriptMainKeywords;
    }

    public void setScriptMainKeywords(String scriptMainKeywords) {
        this.scriptMainKeywords = scriptMainKeywords;
    }


    public int getTaskStatus() {
        return this.taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }


    public int getMixTaskStatus() {
        return this.mixTaskStatus;
    }

    public void setMixTaskStatus(int mixTaskStatus) {
        this.mixTaskStatus = mixTaskStatus;
    }


    public int getScheduleStatus() {
        return this.scheduleStatus;
    }

    public void setScheduleStatus(int scheduleStatus) {
        this.scheduleStatus = scheduleStatus;
    }

    public boolean getIsAiScript() {
        return this.isAiScript;
    }

    public void setIsAiScript(boolean isAiScript) {
        this.isAiScript = isAiScript;
    }

    public String getTargetSchedule() {
        return this.targetSchedule;
    }

    public void setTargetSchedule(String targetSchedule) {
        this.targetSchedule=targetSchedule;
    }

    public String getFailReason() {
        return this.failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason=failReason;
    }

}
