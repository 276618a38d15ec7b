/*
 * Holds one progress reply and turns its coded fields into booleans: failure and success are
 * judged from taskStatus against TaskStatus codes, and subtitles from isHaveSubtitle. The other
 * getters return the public fields unchanged.
 */
package com.belmevel.baselib.entities;

import app.lorrotor.TaskStatus;

import java.util.List;

/** Progress of a video task from query_video_schedule. */
public class VideoScheduleBean {
    public int taskStatus;
    public int canRetry;
    public String failReason;
    public String promptContent;
    /** Progress in percent, as text. */
    public String schedule;
    public String waitTime;
    public String moveDistance;
    /** Seconds to the next server query. */
    public String intervalTime;
    public boolean slowDecimalPoint;
    public int retryNum;
    public String scheduleImgUrl;
    public String videoUrl;
    public String videoSize;
    /** Seconds, as text. */
    public String duration;
    /** "1" when the video is finished. */
    public String isOver;
    public int isHaveSubtitle;
    public int totalStoryboardNum;
    public List<StoryBoardImgBean> storyboardImgListResps;

    public boolean getIsBornFailed() {
        // Strictly greater than, so a status equal to the FAILED_ABOVE_CODE code is not a failure;
        // a status fitting neither this nor getIsBornSuccess makes both return false.
        return taskStatus > TaskStatus.FAILED_ABOVE_CODE.code;
    }

    public boolean getIsBornSuccess() {
        // Only an exact match with the SUCCESS code counts.
        return taskStatus == TaskStatus.SUCCESS.code;
    }

    public boolean getIsHaveSubtitle() {
        // Only 1 gives true; 0 or any other value gives false.
        return isHaveSubtitle == 1;
    }

    public String getPromptContent() {
        return promptContent;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getDuration() {
        return duration;
    }

    public String getScheduleImgUrl() {
        return scheduleImgUrl;
    }

    public List<StoryBoardImgBean> getStoryboardImgListResps() {
        // Returns the list field itself, not a copy.
        return storyboardImgListResps;
    }
}
