/*
 * Plain holder of a numeric status and a task id string.
 */
package com.belmevel.libaibless.entities;

public class LorbeVikCharUploadResultEntity {

    public int status;
    public String taskId;
}
