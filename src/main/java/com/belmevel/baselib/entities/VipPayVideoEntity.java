package com.belmevel.baselib.entities;

/**
 * One video of the pay page carousel: a title, a cover (drawable or image URL) and the video URL
 * (empty when the tab only shows its cover).
 */
public class VipPayVideoEntity {
    public String title;
    public int imgDrawableRes;
    public String videoCover;
    public String videoUrl;

    public VipPayVideoEntity(int imgDrawableRes, String videoUrl) {
        this.imgDrawableRes = imgDrawableRes;
        this.videoUrl = videoUrl;
    }

    public VipPayVideoEntity(String title, int imgDrawableRes, String videoUrl) {
        this(imgDrawableRes, videoUrl);
        this.title = title;
    }

    public VipPayVideoEntity(String title, String videoCover, String videoUrl) {
        this.title = title;
        this.videoCover = videoCover;
        this.videoUrl = videoUrl;
    }
}
