/*
 * Holds one drawing task with plain getters and setters. The setters cover the prompts, size,
 * image type, start time and local id. compareId, status and type have only getters, so none of
 * this class's own methods ever writes them.
 */
package com.belmevel.baselib.entities;

/**
 * A picture-drawing task as start_draw and query_schedule return it. promptId is the local
 * record's id; status 1 is done, 50 in progress.
 */
public class AiDrawTaskBean {
    /**
     * A boxed Long stays null until setPromptId is called, unlike the primitive fields, which
     * start at 0.
     */
    private Long promptId;
    private String taskId;
    private String prompts;
    private String cnPrompts;
    private String imgSize;
    private String compareId;
    /**
     * If this is never set it defaults to 0, which is neither 1 (done) nor 50 (in progress).
     */
    private int status;
    private int type;
    private int imgType;
    private long startTime;
    /**
     * Unlike the other fields, this one is public and has no accessors, so callers read and write
     * it directly.
     */
    public String msg;

    public Long getPromptId() {
        return promptId;
    }

    public void setPromptId(Long promptId) {
        this.promptId = promptId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setPrompts(String prompts) {
        this.prompts = prompts;
    }

    public String getCnPrompts() {
        return cnPrompts;
    }

    public void setCnPrompts(String cnPrompts) {
        this.cnPrompts = cnPrompts;
    }

    public void setImgSize(String imgSize) {
        this.imgSize = imgSize;
    }

    public String getCompareId() {
        return compareId;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public void setImgType(int imgType) {
        this.imgType = imgType;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
