package com.belmevel.libimgvideo.entities;

/** State of the shared make-video button: enabled, DS (guru) mode, and the page that sent it (1 single, 2 double, 3 triple, 4 text). */
public class MakeVideoBtnBean {
    public boolean enabled;
    public boolean guruEnabled;
    public int pageType;

    public MakeVideoBtnBean(boolean enabled, boolean guruEnabled, int pageType) {
        this.enabled = enabled;
        this.guruEnabled = guruEnabled;
        this.pageType = pageType;
    }
}
