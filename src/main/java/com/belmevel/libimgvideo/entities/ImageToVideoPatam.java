package com.belmevel.libimgvideo.entities;

import java.util.ArrayList;
import java.util.List;

/** The inputs of an image-to-video request: pictures, prompt and the generation options. */
public class ImageToVideoPatam {
    public List<ImgCheckEntity> imgPathList = new ArrayList<>();
    public String prompt;
    public String cfg;
    public String aspectRatio;
    public String newImgFlag;
    public int videoType;
    public int videoMode;
    public int isHD;
    public int isGuru;
    public int recommendId;
    public int sameType;
    public int useEngineType;
    public Object sameId;
    public Object sameId2;
    public int sameId3;
    /** The template pictures of a make-same with remote templates only; "" when the user's own photos are sent. */
    public String sameFirstTemplateImg = "";
    public String sameSecondTemplateImg = "";
}
