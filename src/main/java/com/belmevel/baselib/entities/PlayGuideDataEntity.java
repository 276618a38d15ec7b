package com.belmevel.baselib.entities;

/** The play guide shown for a function: its video and the ids it is reported under. */
public class PlayGuideDataEntity {
    public int firstLevelId;
    public int gameplayId;
    public String guideVideoUrl;
    // Video (and its cover) shown on the pay page in the play-guide flow.
    public String paymentVideoUrl;
    public String paymentVideoCoverUrl;
}
