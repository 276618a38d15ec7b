/*
 * Plain data holder with public fields only and no methods, so whatever stores or shows the task
 * reads and writes each field directly.
 */
package com.belmevel.baselib.entities;

/**
 * A face-swap video task kept on the device (table VIDEO_EXCHANGE_DBENTITY).
 */
public class VideoExchangeDBEntity {
    /**
     * A boxed Long, so unlike the int fields it can hold null.
     */
    public Long id;
    public String exTaskId;
    public int normalVideoId;
    public String dataType;
    public String tabType;
    public int exchangeState;
    public int uploadState;
    public String normalVideoPath;
    public int duration;
    public int videoWidth;
    public int videoHeight;
    public String exchangeVideoPath;
    public String exchangeVideoUrl;
    public int pointsNeed;
    public int likeState;
    public String addTime;
    public String failNotes;
    public int waitMin;
    public int queueCount;
}
