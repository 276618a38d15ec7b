package com.belmevel.baselib.entities.aimixvideo;

/**
 * One step of a mix-video timeline: its cover picture and its length in milliseconds.
 */
public class MontageTaskTimeLine {
    public String coverUrl;
    public int duration_ms;
}
