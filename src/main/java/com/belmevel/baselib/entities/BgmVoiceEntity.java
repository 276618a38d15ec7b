package com.belmevel.baselib.entities;

/**
 * A background-music track or a voice (timbre) to choose for a video; stored in
 * BGM_VOICE_ENTITY. The entry with id 0 stands for "no music" or "no voice".
 */
public class BgmVoiceEntity {
    public Long _id;
    public String type;
    public String audioType;
    public String audioUrl;
    public String briefIntroduction;
    public String description;
    /** Seconds. */
    public int duration;
    public String icon;
    public int id;
    public boolean isRecommend;
    public boolean isPlay;
    public String scriptContent;
    public int status;
    public String speechPitch;
    public String speechEmotion;
    public String speechSpeed;

    public int getId() {
        return id;
    }

    public boolean getIsNoBgmOrVoice() {
        return id == 0;
    }

    public boolean getIsTagRecommend() {
        return isRecommend;
    }

    public void setSpeechPitch(String speechPitch) {
        this.speechPitch = speechPitch;
    }

    public void setSpeechEmotion(String speechEmotion) {
        this.speechEmotion = speechEmotion;
    }

    public void setSpeechSpeed(String speechSpeed) {
        this.speechSpeed = speechSpeed;
    }
}
