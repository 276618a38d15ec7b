/*
 * Holds one page of task records, with next as a flag beside the list. Each Item stores its task
 * state as the int taskStatus; the getIs methods classify it against TaskStatus codes, and setBorn
 * and setSuccess overwrite it.
 */
package com.belmevel.libaimuscle.entities;

import java.util.List;

import app.lorrotor.TaskStatus;

public class LorveBexRecordEntity {
  public boolean next;
  public List<Item> list;

  public static class Item {
    public String taskId;
    public int taskStatus;
    public int canRetry;
    public String notes;
    public String musclePicPath;
    public String normalPicPath;
    public String addTime;
    public String beforeImageUrl;
    public String afterImageUrl;
    public String failReason;
    public int status;

    public boolean isChecked = false;

    public boolean getIsBorn(){
      return taskStatus == TaskStatus.BORN.code;
    }

    public void setBorn(){
      this.taskStatus = TaskStatus.BORN.code;;
    }

    public boolean getIsSuccess(){
      return taskStatus == TaskStatus.SUCCESS.code;
    }

    public void setSuccess(){
      this.taskStatus = TaskStatus.SUCCESS.code;;
    }

    public boolean getIsFailed(){
      // A range test, not equality: any code above FAILED_ABOVE_CODE counts as failed, while that
      // code itself does not.
      return taskStatus > TaskStatus.FAILED_ABOVE_CODE.code;
    }

    public boolean getIsInline(){
      return taskStatus == TaskStatus.INLINE.code;
    }

    /**
     * Reads canRetry, not taskStatus, so a record can report itself retryable whatever its task
     * state.
     */
    public boolean getIsCanRetry(){
      return canRetry == TaskStatus.CAN_RETRY.code;
    }
    /**
     * True for every status except BORN, including failed and inline ones.
     */
    public boolean getIsEditable(){
      return taskStatus != TaskStatus.BORN.code;
    }

    public int getTaskStatus() {
      return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
      this.taskStatus = taskStatus;
    }
  }
}
