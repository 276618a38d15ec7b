package com.belmevel.baselib.entities;

/** What the picture picker is opened for: the image-to-video slot and whether to crop. */
public class ImgVideoSelectPicParam {
    public int aiImgVideoTypeId;
    public boolean isCrop;
}
