/*
 * Wraps a single task id string with no logic.
 */
package com.belmevel.libaibless.entities;

public class LorbeVikTaskEntity {

    public String taskId;
}
