package com.belmevel.baselib.entities;

/** A picture picked for image-to-video and the crop kept for it (table CROP_IMAGE_ENTITY). */
public class CropImageEntity {
    public Long id;
    public String sourceImgPath;
    public String cropImgPath;
    public int crop_left;
    public int crop_top;
    public int crop_right;
    public int crop_bottom;
    public int aiImgVideoTypeId;
    public int serviceId;
}
