package com.belmevel.baselib.entities;

/** The picked pictures of an image-to-video page (left, middle, right) with the MD5 of each original file, used to tell a repeat. */
public class PicAttributeEntity {
    public String leftPicPath;
    public String middlePicPath;
    public String rightPicPath;
    public String originalLeftPicMD5;
    public String originalMiddlePicMD5;
    public String originalRightPicMD5;
}
