package com.belmevel.baselib.entities;

/**
 * Row of STORYBOARD_ENTITY: a storyboard frame's picture and voice files.
 */
public class StoryboardEntity {
    public Long id;
    public String imgPath;
    public String voicePath;
}
