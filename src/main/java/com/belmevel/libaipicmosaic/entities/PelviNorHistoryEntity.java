/*
 * Holds one record of the mosaic task history, filled from the JSON list that the history observer
 * parses, and turns its integer codes into the boolean checks that the fragment and adapter use.
 * The fragment's edit flow sets and clears checked, and the delete flow reads it. getQueueTime
 * builds the queue text from queueNum and waitTime, using string resources from the current
 * activity.
 */
package com.belmevel.libaipicmosaic.entities;

import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.libaipicmosaic.R;

import java.math.RoundingMode;
import java.util.List;

import app.lorrotor.TaskStatus;

import app.core.AppContext;

import app.pelvinor.task.PelviNorTaskManager;

public class PelviNorHistoryEntity {
    public int id;
    public String cover;
    public int canRetry;
    /**
     * Read by the born, inline, success and failed getters and by the fragment's polling scan;
     * setBorn and setTaskStatus overwrite it locally.
     */
    public int taskStatus;  // 任务状态，具体看 app.lorrotor.TaskStatus 定义
    public int status;
    public int generateTime;
    public String addTime;
    public String taskId;
    /**
     * Position in the queue; getIsBorn accepts only 1 or less, and getQueueTime switches from
     * seconds to minutes above 5.
     */
    public int queueNum;
    /**
     * Wait in seconds, as getQueueTime uses it: shown as is for short queues and divided by 60 for
     * long ones.
     */
    public int waitTime;
    public int isNew;   //是否是新版本 0否 1是
    public String failReason;
    /**
     * Edit-mode selection; ClickDelBtn sends the ids of checked records, and DeleteEntriesObserver
     * removes checked records from the list.
     */
    public boolean checked; //是否选择
    public int sizeType; // 尺寸类型 1、2=竖屏, 3=横屏
    public List<ImgInfo> imgInfos;


    /**
     * One image of a record; its status is matched against 0 to 4 by the getters below, and the
     * URL getter prefers a local copy of the image.
     */
    public static class ImgInfo {
        public String imgUrl;
        public int status;

        public ImgInfo(String imgUrl, int status) {
            this.imgUrl = imgUrl;
            this.status = status;
        }

        public String getImgUrl() {
            // Returns the local path when the task manager reports that file as ready, and
            // otherwise the remote imgUrl, so callers get the same field either way.
            if (PelviNorTaskManager.isLocalReady(PelviNorTaskManager.getLocalPath(imgUrl))) {
                return PelviNorTaskManager.getLocalPath(imgUrl);
            }
            return imgUrl;
        }

        public boolean getIsBorn() {
            return status == 1;
        }

        public boolean getIsInline() {
            return status == 0;
        }

        public boolean getIsIllegal() {
            return status == 2;
        }

        public boolean getIsFailed() {
            return status == 3;
        }

        public boolean getIsSuccess() {
            return status == 4;
        }

        public boolean isLocalPath() {
            return PelviNorTaskManager.isLocalReady(PelviNorTaskManager.getLocalPath(imgUrl));
        }
    }

    public boolean getIsBorn() {
        // A born task counts only at queue position 1 or less, so a born task further back in the
        // queue reads as not born.
        return taskStatus == TaskStatus.BORN.code && queueNum <= 1;
    }

    public boolean getIsInline() {
        return taskStatus == TaskStatus.INLINE.code;
    }

    public boolean getIsSuccess() {
        return taskStatus == TaskStatus.SUCCESS.code;
    }

    public boolean getIsFailed() {
        // Every code strictly above FAILED_ABOVE_CODE counts as failed, not just one exact value.
        return taskStatus > TaskStatus.FAILED_ABOVE_CODE.code;
    }

    /**
     * 尺寸类型 是否为横屏图片
     */
    public boolean getIsHorPicType() {
        return sizeType == 3;
    }

    /**
     * 尺寸类型 是否为竖屏图片
     */
    public boolean getIsVerPicType() {
        return sizeType == 1 || sizeType == 2;
    }

    /**
     * 错误是否可重试
     */
    public boolean getIsCanRetry() {
        return canRetry == TaskStatus.CAN_RETRY.code;
    }


    /**
     * 是否为新版本
     */
    public boolean getIsNewVersion() {
        return isNew == 1;
    }

    /**
     * 进度显示
     */
    public String getQueueTime() {
        // With 5 or fewer tasks ahead the text gives waitTime in seconds; with more it gives
        // minutes.
        if (queueNum <= 5) {
            //可以用秒为单位描述
            return AppContext.getCurrentActivity().getString(R.string.format_ai_pic_mosaic_queue_num_second, queueNum + "", waitTime + "");
        } else {
            // Divides waitTime by 60 to one decimal place, rounding down: 90 gives "1.5", and 125
            // gives 2.083, which becomes "2.0".
            String queueMinutes = NetworkUtils.toBigDecimal(waitTime).divide(NetworkUtils.toBigDecimal(60), 1, RoundingMode.DOWN).toString();
            if (queueMinutes != null && queueMinutes.indexOf(".") > 0) {//有效数字 为小数
                // Strips trailing zeros and then a bare trailing dot, so "2.0" becomes "2." and
                // then "2", while "1.5" is kept.
                queueMinutes = queueMinutes.replaceAll("0+?$", "");//去掉多余的0
                queueMinutes = queueMinutes.replaceAll("[.]$", "");//如最后一位是.则去掉
            }
            return AppContext.getCurrentActivity().getString(R.string.format_ai_pic_mosaic_queue_num_min, queueNum + "", queueMinutes);
        }
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setBorn() {
        this.taskStatus = TaskStatus.BORN.code;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }
}
