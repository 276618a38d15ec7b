/*
 * Serializable holder for two lists, timbres and background audios. TimbresDTO adds getters that
 * classify its status code and its timberType string, plus setters that write those same strings.
 * Each setter and its matching getter use the same literal, so changing the literal in one place
 * without the other makes the getter stop matching what the setter wrote.
 */
package com.belmevel.libaibless.entities;

import java.io.Serializable;
import java.util.List;

public class LorbeVikVoiceBgmEntity implements Serializable {
    public List<TimbresDTO> timbres;
    public List<BagAudiosDTO> bagAudios;

    public static class TimbresDTO implements Serializable{

        public int id;
        public String description;
        public String audioUrl;
        public String icon;
        public String timberId;
        public String timberType;
        public int status;
        public String voiceContent;

        /**
         * Status -1 marks the add state; values outside -1 and 1 to 4, such as 0, make every
         * status getter return false.
         */
        public boolean getIsAddState(){
            return status == -1;
        }

        //制作中
        public boolean getIsDoing(){
            return status == 1;
        }

        //失败
        public boolean getIsFailed(){
            return status == 3;
        }

        //违规
        public boolean getIsIllegal(){
            return status == 2;
        }

        //成功
        public boolean getIsSuccess(){
            return status == 4;
        }

        //克隆声音
        public boolean getIsOwnerCloneAudioType(){
            // Every type getter returns false when timberType is null, so a new DTO matches no
            // type until one of the setters runs.
            if(timberType == null){
                return false;
            }

            return timberType.equals("owner_clone");
        }

        public void setOwnerCloneAudioType(){
            this.timberType = "owner_clone";
        }

        //默认声音
        public boolean getIsDefaultAudioType(){
            if(timberType == null){
                return false;
            }

            return timberType.equals("default_audio");
        }

        public void setDefaultAudioType(){
            this.timberType = "default_audio";
        }

        //录制声音
        public boolean getIsRecordAudioType(){
            if(timberType == null){
                return false;
            }

            return "user_record".equals(timberType);
        }

        public void setRecordAudioType(){
            this.timberType = "user_record";
        }
    }

    public static class BagAudiosDTO implements Serializable {

        public int id;
        public String description;
        public String audioUrl;
        //是否播放
        public boolean isPlay;
        public String briefIntroduction;
        public int duration;
    }
}
