package com.belmevel.baselib.entities;

/** The play guide shown for a function: its video and the ids it is reported under. */
public class PlayGuideDataEntity {
    public int firstLevelId;
    public int gameplayId;
    public String guideVideoUrl;
}
