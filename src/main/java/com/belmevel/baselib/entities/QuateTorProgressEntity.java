package com.belmevel.baselib.entities;

/**
 * One step shown while a task makes progress: its text and picture.
 */
public class QuateTorProgressEntity {
    public String targetSpace;
    public String imgUrl;
}
