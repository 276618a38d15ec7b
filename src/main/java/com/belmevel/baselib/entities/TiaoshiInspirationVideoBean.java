/*
 * Serializable holder for a text value, three video-related strings, a size string and an edit
 * flag, each read and written through its own get/set pair with no checks or conversion. The full
 * constructor assigns all six values directly, while the no-arg constructor leaves the strings
 * null and canEdit false.
 */
package com.belmevel.baselib.entities;

import java.io.Serializable;

/**
 * 实现了Serializable接口的类可以被序列化，以便在不同的应用程序组件之间进行数据传递。
 */

public class TiaoshiInspirationVideoBean implements Serializable {

    private String videoText;
    private String coverVideo1;
    private String coverVideo2;
    private String finalVideo3;
    private String videoSize;
    /**
     * Boxed Boolean, so it can become null through the setter or the full constructor; a caller
     * unboxing getCanEdit() into a boolean then gets a NullPointerException.
     */
    private Boolean canEdit = false;

    public TiaoshiInspirationVideoBean() {
    }

    public TiaoshiInspirationVideoBean(String videoText, String coverVideo1, String coverVideo2, String finalVideo3, String videoSize, Boolean canEdit) {
        this.videoText = videoText;
        this.coverVideo1 = coverVideo1;
        this.coverVideo2 = coverVideo2;
        this.finalVideo3 = finalVideo3;
        this.videoSize = videoSize;
        this.canEdit = canEdit;
    }

    public String getVideoText() {
        return videoText;
    }

    public void setVideoText(String videoText) {
        this.videoText = videoText;
    }

    public String getCoverVideo1() {
        return coverVideo1;
    }

    public void setCoverVideo1(String coverVideo1) {
        this.coverVideo1 = coverVideo1;
    }

    public String getCoverVideo2() {
        return coverVideo2;
    }

    public void setCoverVideo2(String coverVideo2) {
        this.coverVideo2 = coverVideo2;
    }

    public String getFinalVideo3() {
        return finalVideo3;
    }

    public void setFinalVideo3(String finalVideo3) {
        this.finalVideo3 = finalVideo3;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public Boolean getCanEdit() {
        return canEdit;
    }

    public void setCanEdit(Boolean canEdit) {
        this.canEdit = canEdit;
    }
}
