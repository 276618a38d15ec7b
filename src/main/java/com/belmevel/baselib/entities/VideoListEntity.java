package com.belmevel.baselib.entities;

/** A made video kept in the local history (greenDAO row). */
public class VideoListEntity {
    public Long id;
    public String taskId;
    public String title;
    /** "yyyy-MM-dd HH:mm:ss" */
    public String addTime;
    public String duration;
    /** Local video file; null while the video is still being made. */
    public String inVideoPath;
    public String imgPath;
    public String voicePath;
    public boolean boardFail;
}
