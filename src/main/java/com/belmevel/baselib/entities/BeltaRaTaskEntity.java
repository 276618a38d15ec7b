package com.belmevel.baselib.entities;

/**
 * A music task id kept until the task finishes (table AI_MUSIC_TASK_ENTITY).
 */
public class BeltaRaTaskEntity {
    public Long id;
    public String taskId;
    public boolean isFinish;
}
