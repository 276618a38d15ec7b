/*
 * Width and height pair, optionally tagged with a size id, that reports its aspect ratio and maps
 * it to one of five ratio labels.
 */
package com.belmevel.baselib.entities;

public class PictureSizeEntity {

    public int videoSizeId;
    public int width;
    public int height;

    public PictureSizeEntity(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public PictureSizeEntity(int videoSizeId, int width, int height) {
        this.videoSizeId = videoSizeId;
        this.width = width;
        this.height = height;
    }

    public float getRatio() {
        return (float) width / height;
    }

    /**
     * Compares floats exactly: 1920x1080 gives 16/9 and returns "16:9", or "16*9" when isLine is
     * true. Any ratio that matches none of the first four, including 3:4 itself, falls through to
     * "3:4".
     */
    public String getSizeRatio(boolean isLine) {
        float ratio = getRatio();
        if (ratio == 1) {
            return isLine ? "1*1" : "1:1";
        }
        if (ratio == 16.0f / 9) {
            return isLine ? "16*9" : "16:9";
        }
        if (ratio == 9.0f / 16) {
            return isLine ? "9*16" : "9:16";
        }
        if (ratio == 4.0f / 3) {
            return isLine ? "4*3" : "4:3";
        }
        return isLine ? "3*4" : "3:4";
    }


}
