package com.belmevel.libimgvideo.entities;

/** A picture of an image-to-video request and whether its size check is done. */
public class ImgCheckEntity {
    public String imgPath;
    public boolean isCheckImgSlideSize;
}
