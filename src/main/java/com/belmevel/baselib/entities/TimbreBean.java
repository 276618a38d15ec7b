package com.belmevel.baselib.entities;

/** One timbre choice of the voice style popup: its preview audio and its description. */
public class TimbreBean {

    private String audioUrl;
    private String description;

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getDescription() {
        return description;
    }
}
