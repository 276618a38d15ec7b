package com.belmevel.baselib.entities;

/**
 * A row of the video role table.
 */
public class VideoRoleEntity {
    public Long id;
}
