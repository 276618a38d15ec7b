/*
 * Models a music history reply: an envelope with a numeric code and message wraps a ResultBean,
 * which holds a next flag and a list of MusicListBean items. Each item carries a song's metadata
 * plus the state of its generation task. Its getIs* methods turn the raw taskStatus and canRetry
 * numbers into yes/no checks by comparing them with TaskStatus codes. getShowTags builds display
 * text from the stored tags, and cleans them only when UserManage reports its switch on. setBorn,
 * setSuccess, or direct writes to the public taskStatus field change what those checks return.
 */
package com.belmevel.libaimusic.entities;

import android.text.TextUtils;

import com.belmevel.baselib.manager.UserManage;

import java.util.List;

import app.lorrotor.TaskStatus;

public class MusicHistoryEntity {

    private int                                      code;
    private String                                   msg;
    private ResultBean                               result;

    public int getCode() {
        return this.code;
    }

    public String getMsg() {
        return this.msg;
    }

    public ResultBean getResult() {
        return this.result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * Has a getter but no setter in this class.
         */
        private boolean            next;
        private List<MusicListBean> musicList;

        public List<MusicListBean> getMusicList() {
            return this.musicList;
        }

        public boolean isNext() {
            return this.next;
        }

        public void setMusicList(List<MusicListBean> musicList) {
            this.musicList = musicList;
        }

        public static class MusicListBean {

            private int     id;
            private String tags;    //标签
            private String  title;
            private int     status;
            private int     duration;
            private String  coverUrl;
            private String  audioUrl;
            private String  addTime;
            private String  lastTime;
            private int    audioLikeOrDislike;
            private String musicEmotions;
            private String musicGenre;
            private String rhythm;
            private String timbre;
            private String instrument;
            private int    absoluteMusic;
            private String prompt;
            private int    channel;
            private int    promptLikeOrDislike;
            private String taskId;
            /**
             * Public, like canRetry, failReason, inspiration and audioSize, so callers can write
             * it directly and bypass setTaskStatus; the born, editable, failed and success checks
             * all read it.
             */
            public int     taskStatus;
            public int     canRetry;
            public String  failReason;
            public String  inspiration;
            public String  audioSize;
            private boolean isPlay;

            public int getDuration() {
                return duration;
            }

            /**
             * checked and isPlay are plain flags with setters; nothing here derives them from
             * taskStatus or any other field.
             */
            private boolean checked;

            public int getAbsoluteMusic() {
                return absoluteMusic;
            }

            public String getAddTime() {
                return addTime;
            }

            public int getAudioLikeOrDislike() {
                return audioLikeOrDislike;
            }

            public String getAudioUrl() {
                return audioUrl;
            }

            /**
             * Boxes the int field, so the Integer returned is never null; an unset channel reads
             * as 0.
             */
            public Integer getChannel() {
                return channel;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public int getId() {
                return id;
            }

            public String getInstrument() {
                return instrument;
            }

            /**
             * True for both the BORN and INLINE codes, so an inline task counts as born here;
             * compare getIsEditable, which excludes only BORN.
             */
            public boolean getIsBorn() {
                return taskStatus == TaskStatus.BORN.code || taskStatus == TaskStatus.INLINE.code;
            }

            public boolean getIsCanRetry() {
                //canRetry 1-可重试
                return canRetry == TaskStatus.CAN_RETRY.code;
            }

            /**
             * Only the BORN code makes an item non-editable; INLINE, success, failed and any other
             * value all return true.
             */
            public boolean getIsEditable() {
                return taskStatus != TaskStatus.BORN.code;
            }

            public boolean getIsFailed() {
                // Strictly greater than, so a taskStatus equal to FAILED_ABOVE_CODE itself is not
                // treated as failed.
                return taskStatus > TaskStatus.FAILED_ABOVE_CODE.code;
            }

            public boolean getIsSuccess() {
                return taskStatus == TaskStatus.SUCCESS.code;
            }

            public String getLastTime() {
                return lastTime;
            }

            public String getMusicEmotions() {
                return musicEmotions;
            }

            public String getMusicGenre() {
                return musicGenre;
            }

            public String getPrompt() {
                return prompt;
            }

            public int getPromptLikeOrDislike() {
                return promptLikeOrDislike;
            }

            public String getRhythm() {
                return rhythm;
            }

            /**
             * With the switch off, the raw tags come back unchanged. With it on, null or empty
             * tags are returned as they are, exactly ",,," becomes an empty string, and otherwise
             * the empty pieces between commas are dropped and the rest rejoined.
             */
            public String getShowTags() {
                String tags = this.tags;
                if (UserManage.isTgSwitchOn()) {
                    if (TextUtils.isEmpty(tags)) {
                        return tags;
                    }
                    else if (tags.equals(",,,")) {
                        return "";
                    }

                    // 去掉空标签后重新用逗号拼接
                    String[] newTags = tags.split(",");
                    StringBuilder xianshi = new StringBuilder();
                    for (String s : newTags) {
                        if (TextUtils.isEmpty(s)) {
                            continue;
                        }
                        xianshi.append(s).append(",");
                    }

                    // If every piece was empty, as with ",,", result stays empty and the original
                    // tags are returned unchanged, commas included; otherwise the trailing comma
                    // is cut, giving "pop,calm".
                    String result = xianshi.toString();
                    if (!TextUtils.isEmpty(result)) {
                        result = result.substring(0, result.length() - 1);
                        tags = result;
                    }
                }
                return tags;
            }

            public int getStatus() {
                return status;
            }

            public String getTags() {
                return tags;
            }

            public String getTaskId() {
                return taskId;
            }

            public int getTaskStatus() {
                return taskStatus;
            }

            public String getTimbre() {
                return timbre;
            }

            public String getTitle() {
                return title;
            }

            public boolean isChecked() {
                return checked;
            }

            public boolean isPlay() {
                return isPlay;
            }

            public void setAbsoluteMusic(int absoluteMusic) {
                this.absoluteMusic = absoluteMusic;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public void setAudioLikeOrDislike(int audioLikeOrDislike) {
                this.audioLikeOrDislike = audioLikeOrDislike;
            }

            public void setAudioUrl(String audioUrl) {
                this.audioUrl = audioUrl;
            }

            /**
             * Overwrites the task status with the BORN code, so getIsBorn turns true and
             * getIsEditable false.
             */
            public void setBorn() {
                this.taskStatus = TaskStatus.BORN.code;
            }

            public void setChannel(int channel) {
                this.channel = channel;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setPlay(boolean play) {
                isPlay = play;
            }

            public void setPrompt(String prompt) {
                this.prompt = prompt;
            }

            public void setPromptLikeOrDislike(int promptLikeOrDislike) {
                this.promptLikeOrDislike = promptLikeOrDislike;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            /**
             * Overwrites the task status with the SUCCESS code, so getIsSuccess returns true.
             */
            public void setSuccess() {
                this.taskStatus = TaskStatus.SUCCESS.code;
            }

            public void setTags(String tags) {
                this.tags = tags;
            }

            public void setTaskId(String taskId) {
                this.taskId = taskId;
            }

            public void setTaskStatus(int taskStatus) {
                this.taskStatus = taskStatus;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
