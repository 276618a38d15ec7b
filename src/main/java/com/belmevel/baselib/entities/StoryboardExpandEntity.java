package com.belmevel.baselib.entities;

/**
 * A row of the storyboard expand table.
 */
public class StoryboardExpandEntity {
    public Long id;
}
