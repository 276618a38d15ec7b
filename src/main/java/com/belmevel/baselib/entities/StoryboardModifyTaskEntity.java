package com.belmevel.baselib.entities;

/** A task that remakes one storyboard picture of a video (greenDAO row). */
public class StoryboardModifyTaskEntity {
    public Long id;
    public String taskId;
    /** The video's task id. */
    public String videoTaskId;
    public long videoId;
    public int storyboardSort;
    /** 2: the picture is remade from a new description. */
    public int requestType;
    public int modifyType;
    /** The earlier task of this board that this one replaced. */
    public String backTaskId;
    public boolean isValid;
    public boolean isAdopt;

    public String getTaskId() {
        return taskId;
    }
}
