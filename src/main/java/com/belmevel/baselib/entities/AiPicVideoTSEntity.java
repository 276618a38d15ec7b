package com.belmevel.baselib.entities;

/**
 * Make record of the debug ("tiaoshi") image-video flow, stored as JSON under
 * ts_pic_video_make_record: the mode, when it was made and its title.
 */
public class AiPicVideoTSEntity {
    public int modeType;
    public String addtime;
    public String title;
}
