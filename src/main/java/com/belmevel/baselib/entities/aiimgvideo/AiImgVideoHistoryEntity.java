/*
 * Models one page of image-to-video history: a next flag and a list of ListDTO records, each
 * holding a task's media, prompt and settings, plus boolean helpers that turn raw integer fields
 * into states. The state helpers compare taskStatus and canRetry with codes from TaskStatus, and
 * id and videoMode with fixed numbers, so they only give sensible answers while those fields hold
 * values from the same code set.
 */
package com.belmevel.baselib.entities.aiimgvideo;

import app.lorrotor.TaskStatus;

import java.io.Serializable;
import java.util.List;

public class AiImgVideoHistoryEntity implements Serializable {
    public boolean next;

    public List<ListDTO> list;

    public static class ListDTO implements Serializable {
        public int id;
        public int taskStatus;
        public String cover;               //封面
        public String video;               //视频
        public String videoFilePath;       //来自于本地视频
        public String prompt;              //提示词
        public String firstImageUrl;   //第一张
        public String twoImageUrl;     //第二张
        public String threeImageUrl;   //第三张
        public float cfg;
        public int type;
        public String addTime;
        public boolean isChecked;
        public int musicId;
        public String msg;
        public String waitMin; //现在视频排队多少分钟
        public int queueCount;// 还有多少排队数目
        public int canRetry;// 是否可以继续重试
        public String failReason;// 失败原因
        public int videoType;
        public int videoMode;

        public int getMusicId() {
            return musicId;
        }

        public int sameType;
        public boolean haveMusic;
        /**
         * Takes a boxed Boolean, so passing null throws a NullPointerException when it is unboxed
         * into the primitive field.
         */
        public void setHaveMusic(Boolean isHave){
            haveMusic = isHave;
        }
        public boolean getHaveMusic(){
            return haveMusic;
        }
        public String failNotes;
        public int isGuru ;
        public void setMusicId(int musicId) {
            this.musicId = musicId;
        }

        public boolean haveAudio; //　是否有音效

        /**
         * An id of -100 marks the record; setTkPhotoId writes that same value, so whatever id the
         * record held before is overwritten.
         */
        public boolean getIsTkPhotoId() {
            return id == -100;
        }

        public void setTkPhotoId() {
            id = -100;
        }
        public boolean getIsInline() {
            return taskStatus == TaskStatus.INLINE.code;
        }
        public boolean getIsBorn() {
            return taskStatus == TaskStatus.BORN.code;
        }
        public boolean getIsBornFailed() {
            // Uses a strict greater-than, so a status equal to FAILED_ABOVE_CODE itself does not
            // count.
            return taskStatus > TaskStatus.FAILED_ABOVE_CODE.code;
        }

        public boolean getIsCanRetry() {
            return canRetry ==TaskStatus.CAN_RETRY.code;
        }

        public boolean getIsBornSuccess() {
            return taskStatus == TaskStatus.SUCCESS.code;
        }
        /**
         * True only when videoMode is 2; every other mode reads as false.
         */
        public boolean getIsEnableAudio() {
            return videoMode == 2;
        }
    }
}
