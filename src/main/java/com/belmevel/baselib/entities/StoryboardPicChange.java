package com.belmevel.baselib.entities;

/**
 * Whether a frame change may start: status 0 free, 1 a task of another video runs (other*),
 * 2 a frame of this video is being changed (mainCreateSort, mainModifyType).
 */
public class StoryboardPicChange {
    public int status;
    public int mainCreateSort;
    public int mainModifyType;
    public int otherSort;
    public long otherVideoId;
    public String otherVideoTaskId;
    public int otherModifyType;
}
