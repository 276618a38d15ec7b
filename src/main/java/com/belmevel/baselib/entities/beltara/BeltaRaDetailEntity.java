/*
 * Holds one generated music track with its prompt, style tags, feedback flags and task state. The
 * state checks all read through getTaskStatus: 0 is getIsInline, 50 getIsBorn, 100 getIsSuccess,
 * above 100 getIsFailed. getShowTags formats the private tags string for display.
 */
package com.belmevel.baselib.entities.beltara;

import android.text.TextUtils;

import com.belmevel.baselib.manager.UserManage;

public class BeltaRaDetailEntity {
    public int id;
    public int duration;
    public String title;
    public String coverUrl;
    public String audioUrl;
    public String addTime;
    public int promptLikeOrDislike;
    public int audioLikeOrDislike;
    public int absoluteMusic;
    public String audioFilePath;
    public String coverFilePath;
    public String prompt;
    public String inspiration;// 灵感描述
    public String musicGenre;// 风格
    public String musicEmotions;// 情绪
    public String instrument;// 乐器
    public String rhythm;// 节奏
    public String timbre;// 音色
    public int must; // 是否关键词
    public int taskStatus; // 任务状态
    public int status;
    public int canRetry; // 1 是可以重试
    public String failReason;
    public String taskId;
    private String tags;
    public int getTaskStatus() {
       return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public boolean getIsBorn() {
        return getTaskStatus() == 50;
    }

    public boolean getIsInline() {
        return getTaskStatus() == 0;
    }


    public boolean getIsFailed() {
        return getTaskStatus() > 100;
    }

    public boolean getIsSuccess() {
        return getTaskStatus() == 100;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    /**
     * True when absoluteMusic is 0; any other value gives false.
     */
    public boolean getIsAbsoluteMusic() {
        return absoluteMusic==0;
    }

    public String getTags() {
        return tags;
    }

    /**
     * Works on a local copy, so the tags field is not changed. With the switch off, tags come back
     * as stored; with it on, null or empty stays as is, ',,,' becomes '', and otherwise empty
     * pieces are dropped: 'rock,,calm,' splits into rock, '' and calm and becomes 'rock,calm'.
     * Other all-comma strings such as ',,' split into no pieces, leave the builder empty and come
     * back unchanged.
     */
    public String getShowTags() {
        String tags = this.tags;
        if (UserManage.isTgSwitchOn()){
            if (TextUtils.isEmpty(tags)){
                return tags;
            }
            if (tags.equals(",,,")){
                return "";
            }
            String[] strs = tags.split(",");
            StringBuilder builder = new StringBuilder();
            int length = strs.length;
            for (int i = 0; i <length ; i++) {
                String str = strs[i];
                if (TextUtils.isEmpty(str)){
                    continue;
                }else {
                    builder.append(str).append(",");
                }
            }
            String newTag = builder.toString();
            if (TextUtils.isEmpty(newTag)){
                return tags;
            }
            // Drops the comma appended after the last kept piece.
            tags = newTag.substring(0, newTag.length() - 1);
        }
        return tags;
    }

    public boolean  getIsCanRetry() {
        return canRetry==1;
    }

    public String labelContent;
}
