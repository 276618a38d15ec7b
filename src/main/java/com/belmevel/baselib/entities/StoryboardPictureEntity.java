package com.belmevel.baselib.entities;

/** One storyboard picture of a modify task (greenDAO row). Status 1: making, 4: finished. */
public class StoryboardPictureEntity {
    public Long id;
    public String storyboardTaskId;
    public int imgId;
    public String imgUrl;
    public int status;
    public String description;
    public int modifyType;

    public int getStatus() {
        return status;
    }

    public int getImgId() {
        return imgId;
    }
}
