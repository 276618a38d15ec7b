package com.belmevel.libaibless.entities;

/**
 * Same fields as LorbeVikVoiceBgmEntity.BagAudiosDTO, but this class is not Serializable.
 */
public class BgAudiosEntity {

    public int id;
    public String description;
    public String audioUrl;
    //是否播放
    public boolean isPlay;
    public String briefIntroduction;
    public int duration;
}
