/*
 * Holds one history record of a generation task: its figure, timbre, text, progress, queue and
 * result fields, plus a local checked flag for selection. The boolean helpers compare taskStatus
 * and canRetry against TaskStatus codes, and setBorn and setSuccess write those codes back.
 * Parcelable support writes all 22 fields in one fixed order. Both the Parcel constructor and
 * readFromParcel read them back in that same order.
 */
package com.privatro.libaiperson.entities;

import android.os.Parcel;
import android.os.Parcelable;

import app.lorrotor.TaskStatus;

public class DallaVoHistoryItemEntity implements Parcelable{
    public int id;
    public String userCode;

    public int figureId;
    public int timbreId;
    public String figure_pic_url;

    public String text;
    public String taskId;
    /**
     * Holds a TaskStatus code; each getIs* status check except getIsCanRetry, and both no-argument
     * setters, go through this int.
     */
    public int taskStatus;
    public int schedule;
    public int generateTime;

    public int queueLeng;
    public int waitTime;

    public String duration;
    public String pic_url;
    public String videoUrl;

    public String addTime; //发起任务时间
    public String retryTime; //重试时间

    public String reason;
    /**
     * Checked by getIsCanRetry() against TaskStatus.CAN_RETRY.code, independently of taskStatus.
     */
    public int canRetry;

    public String failReason;

    public int isPre;


    public boolean getIsBorn(){
        return taskStatus == TaskStatus.BORN.code;
    }

    public boolean getIsInline(){
        return taskStatus == TaskStatus.INLINE.code;
    }

    public boolean getIsSuccess(){
        return taskStatus == TaskStatus.SUCCESS.code;
    }

    /**
     * Failure is a range: any status strictly above FAILED_ABOVE_CODE's code counts, so several
     * failure codes pass, while a status equal to that code does not.
     */
    public boolean getIsFailed(){
        return taskStatus > TaskStatus.FAILED_ABOVE_CODE.code;
    }

    public boolean getIsCanRetry(){
        return canRetry == TaskStatus.CAN_RETRY.code;
    }

    /**
     * Also true for INLINE and failed tasks; DallaVoHistoryFragment deletes only items that are
     * both checked and editable, so a BORN task is never sent for deletion.
     */
    public boolean getIsEditable(){
        // 不是在生成状态下，就可以编辑
        return taskStatus != TaskStatus.BORN.code;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setBorn(){
        this.taskStatus = TaskStatus.BORN.code;
    }

    public void setSuccess(){
        this.taskStatus = TaskStatus.SUCCESS.code;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    /**
     * createFromParcel delegates to the Parcel constructor; newArray returns an array of nulls of
     * the requested size.
     */
    public static final Creator<DallaVoHistoryItemEntity> CREATOR = new Creator<DallaVoHistoryItemEntity>() {
        @Override
        public DallaVoHistoryItemEntity createFromParcel(Parcel parcel) {
            return new DallaVoHistoryItemEntity(parcel);
        }

        @Override
        public DallaVoHistoryItemEntity[] newArray(int i) {
            return new DallaVoHistoryItemEntity[i];
        }
    };

    /**
     * Selection flag used by the history list in edit mode; it is parceled too, so a checked item
     * stays checked after a round trip.
     */
    public boolean checked;

    public DallaVoHistoryItemEntity(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(duration);
        parcel.writeInt(figureId);
        parcel.writeInt(generateTime);
        parcel.writeInt(id);
        parcel.writeString(pic_url);
        parcel.writeInt(queueLeng);
        parcel.writeInt(schedule);
        parcel.writeString(taskId);
        parcel.writeString(userCode);
        parcel.writeString(videoUrl);
        parcel.writeInt(waitTime);

        // checked goes out as one byte, 1 or 0, and is read back as "!= 0".
        parcel.writeByte((byte)(checked ? 1:0));

        parcel.writeString(addTime);
        parcel.writeString(retryTime);
        parcel.writeString(text);
        parcel.writeInt(timbreId);
        parcel.writeInt(isPre);
        parcel.writeInt(taskStatus);
        parcel.writeInt(canRetry);
        parcel.writeString(reason);
        parcel.writeString(failReason);
        parcel.writeString(figure_pic_url);
    }

    /**
     * Overwrites every field of an existing instance in the same order as the constructor below;
     * the parcel must be positioned at the start of data written by writeToParcel.
     */
    public void readFromParcel(Parcel parcel) {
        this.duration		=	parcel.readString();
        this.figureId       =   parcel.readInt();
        this.generateTime   =   parcel.readInt();
        this.id             =   parcel.readInt();
        this.pic_url        =   parcel.readString();
        this.queueLeng      =   parcel.readInt();
        this.schedule       =   parcel.readInt();
        this.taskId         =   parcel.readString();
        this.userCode       =   parcel.readString();
        this.videoUrl       =   parcel.readString();
        this.waitTime       =   parcel.readInt();

        this.checked        =   parcel.readByte() != 0;

        this.addTime        =   parcel.readString();
        this.retryTime      =   parcel.readString();
        this.text           =   parcel.readString();
        this.timbreId       =   parcel.readInt();
        this.isPre          =   parcel.readInt();
        this.taskStatus     =   parcel.readInt();
        this.canRetry       =   parcel.readInt();
        this.reason         =   parcel.readString();
        this.failReason     =   parcel.readString();
        this.figure_pic_url =   parcel.readString();
    }

    public DallaVoHistoryItemEntity(Parcel parcel) {
        this.duration		=	parcel.readString();
        this.figureId       =   parcel.readInt();
        this.generateTime   =   parcel.readInt();
        this.id             =   parcel.readInt();
        this.pic_url        =   parcel.readString();
        this.queueLeng      =   parcel.readInt();
        this.schedule       =   parcel.readInt();
        this.taskId         =   parcel.readString();
        this.userCode       =   parcel.readString();
        this.videoUrl       =   parcel.readString();
        this.waitTime       =   parcel.readInt();

        this.checked        =   parcel.readByte() != 0;

        this.addTime        =   parcel.readString();
        this.retryTime      =   parcel.readString();
        this.text           =   parcel.readString();
        this.timbreId       =   parcel.readInt();
        this.isPre          =   parcel.readInt();
        this.taskStatus     =   parcel.readInt();
        this.canRetry       =   parcel.readInt();
        this.reason         =   parcel.readString();
        this.failReason     =   parcel.readString();
        this.figure_pic_url =   parcel.readString();
    }
}
