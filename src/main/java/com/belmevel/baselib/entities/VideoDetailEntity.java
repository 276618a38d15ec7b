/*
 * Mutable record of one generated video item that pairs task and mix status codes with a local
 * download state. Status checks compare the codes against TaskStatus constants, the download
 * helpers set and read downLoadStatus as 0, 1 or 2, and getDuration converts the stored duration
 * text through NetworkUtils unless isLocation is set.
 */
package com.belmevel.baselib.entities;

import com.belmevel.baselib.utils.NetworkUtils;

import app.lorrotor.TaskStatus;

public class VideoDetailEntity {

    public int id;
    public String taskId;
    public boolean checked;
    public int downloadProgress;/*下载进度*/
    public int downLoadStatus;/*当前下载状态：0下载成功，1下载中，2下载失败*/
    public int taskStatus;/*生成作品的状态*/
    public String schedule;/*进度*/
    public int waitTime;
    public String duration;/*作品时长*/

    public String videoCover;/*作品封面地址*/

    public String videoUrl;/*作品视频地址*/
    public String addTime;/*作品添加时间*/
    public String title;/*作品视频标题*/

    public int bgmID;/*作品所用BGM的ID*/
    public int voiceID;/*作品配音ID*/

    public boolean isMixVideoStyle;/*是否为混剪样式*/
    public int ownScript;

    public int mixTaskStatus;/*混剪的状态*/
    public int videoLikeOrDislike = 0;
    public int scriptLikeOrDislike = 0;
    public String failReason;

    public int canRetry;

    public boolean isLocation;

    public int isOpenAdjust ;

    /**
     * When isLocation is false, duration must be non-null because length() is called on it; text
     * longer than three characters is returned as parsed, while shorter text has the parsed value
     * multiplied by 1000, e.g. "12" yields parseDuration("12") * 1000. With isLocation true the
     * stored text is returned as is.
     */
    public String getDuration() {
        if (!isLocation){
            if(duration.length() > 3) {
                return String.valueOf(NetworkUtils.parseDuration(this.duration));
            } else {
                return "" + NetworkUtils.parseDuration(this.duration) * 1000L;
            }
        }else {
            return this.duration;
        }

    }

    public void setSuccessMixTaskStatus() {
        mixTaskStatus = TaskStatus.SUCCESS.code;
    }

    public void setSuccessTaskStatus() {
        taskStatus = TaskStatus.SUCCESS.code;
    }

    public boolean isSuccess() {
        return taskStatus == TaskStatus.SUCCESS.code;
    }

    public boolean isMixSuccess() {
        return mixTaskStatus == TaskStatus.SUCCESS.code;
    }

    public boolean isFail() {
        // Strict comparison: a code equal to FAILED_ABOVE_CODE is not a failure; only codes above
        // it are.
        return taskStatus > TaskStatus.FAILED_ABOVE_CODE.code;
    }

    public boolean isMixFail() {
        return mixTaskStatus > TaskStatus.FAILED_ABOVE_CODE.code;
    }

    public boolean isMaking() {
        return taskStatus == TaskStatus.BORN.code;
    }

    public boolean getIsCanRetry() {
        return canRetry == TaskStatus.CAN_RETRY.code;
    }

    public boolean isMixInline() {/*等待混剪*/
        return mixTaskStatus == TaskStatus.INLINE.code;
    }

    public boolean isMixMaking() {/*混剪中*/
        // Also true for INLINE, so any item for which isMixInline is true is reported as making
        // too.
        return mixTaskStatus == TaskStatus.INLINE.code || mixTaskStatus == TaskStatus.BORN.code;
    }

    public boolean isDownLoading() {
        return downLoadStatus == 1;
    }

    public boolean isDownLoadFail() {
        return downLoadStatus == 2;
    }

    public void setDownLoading() {
        downLoadStatus = 1;
    }

    public void setDownLoadFail() {
        downLoadStatus = 2;
    }

    public void setDownLoadSuccess() {
        downLoadStatus = 0;
    }
}
