package com.belmevel.libaipicmosaic.entities;

/** Answer of /papp/part_redraw/v2/start: status 0 started, 1 a task is running, 2 refused. */
public class PelviNorStartTaskEntity {
    public int status;
    public String taskId;
}
