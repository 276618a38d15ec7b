package com.belmevel.baselib.entities;

/**
 * A row of the video expand table.
 */
public class VideoExpandEntity {
    public Long id;
}
