package com.belmevel.baselib.entities;

/** The video settings the user chose last time (saved as JSON and offered again). */
public class LastVideoSetEntity {
    public String borderColor;
    public String fontColor;
    public int captionStyleId;
    public String captionConfigContent;
    public String mixTag1;
    public String mixTag2;
    public int mixVoiceId;
    /** -1 until a voice is saved: the widget seeds -1 with the first server voice and reads 0 as 不要配音. */
    public int voiceId = -1;
    public String voiceSpeed;
    /** -1 until music is saved: 0 is read as 无背景音. */
    private int bgmId = -1;
    private int isAbbreviated;
    private int subtitlePosition;
    private int subtitleSize;
    private int videoSize;
    private int videoStyle;

    public int getBgmId() {
        return bgmId;
    }

    public void setBgmId(int bgmId) {
        this.bgmId = bgmId;
    }

    public int getIsAbbreviated() {
        return isAbbreviated;
    }

    public void setIsAbbreviated(int isAbbreviated) {
        this.isAbbreviated = isAbbreviated;
    }

    public int getSubtitlePosition() {
        return subtitlePosition;
    }

    public void setSubtitlePosition(int subtitlePosition) {
        this.subtitlePosition = subtitlePosition;
    }

    public int getSubtitleSize() {
        return subtitleSize;
    }

    public void setSubtitleSize(int subtitleSize) {
        this.subtitleSize = subtitleSize;
    }

    public int getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(int videoSize) {
        this.videoSize = videoSize;
    }

    public void setVideoStyle(int videoStyle) {
        this.videoStyle = videoStyle;
    }
}
