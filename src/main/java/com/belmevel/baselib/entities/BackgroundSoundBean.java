package com.belmevel.baselib.entities;

/** One background sound choice of the voice style popup: its preview audio and its description. */
public class BackgroundSoundBean {

    private String audioUrl;
    private String description;

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getDescription() {
        return description;
    }
}
