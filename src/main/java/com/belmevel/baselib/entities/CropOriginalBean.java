package com.belmevel.baselib.entities;

/** The original picture a task was made from. */
public class CropOriginalBean {
    public String taskId;
    public String originalPath;

    public CropOriginalBean(String taskId, String originalPath) {
        this.taskId = taskId;
        this.originalPath = originalPath;
    }
}
