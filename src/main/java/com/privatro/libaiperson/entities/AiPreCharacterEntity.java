/*
 * Holds a character-list response as a plain object tree: a code and two message values at the
 * top, and a result with two figure lists and one timbre list. Each class only stores values
 * through getters and setters and does no checking, so every field starts as null (isPlay as
 * false) until something sets it. All four classes implement Serializable, and they must: Java
 * serialization of the outer object walks into the nested result, lists and list items, and fails
 * on any one that is not serializable.
 */
package com.privatro.libaiperson.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 模特列表
 */
public class AiPreCharacterEntity implements Serializable {

    /**
     * Boxed Integer, so it is null until set; comparing it with an int literal unboxes it and
     * throws on null.
     */
    private Integer code;
    /**
     * msg and enMsg are typed Object, so they hold whatever value was stored; callers must check
     * the type before use, and the value must itself be Serializable or serializing this object
     * fails.
     */
    private Object msg;
    private Object enMsg;
    /**
     * Null until set; the getter returns the stored instance itself, so changes made through it
     * show up here.
     */
    private ResultBean result;

    public Integer getCode() {
        return code;
    }

    public Object getMsg() {
        return msg;
    }

    public Object getEnMsg() {
        return enMsg;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    public void setEnMsg(Object enMsg) {
        this.enMsg = enMsg;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Payload of the response: figures split into two groups, plus one timbre list.
     */
    public static class ResultBean implements Serializable {
        /**
         * menFigureList and womenFigureList share FigureListBean, so both groups carry the same
         * three fields; each list is stored and returned as given.
         */
        private List<FigureListBean> menFigureList;
        private List<TimbreListBean> timbreList;
        private List<FigureListBean> womenFigureList;

        public List<FigureListBean> getMenFigureList() {
            return menFigureList;
        }

        public List<TimbreListBean> getTimbreList() {
            return timbreList;
        }

        public List<FigureListBean> getWomenFigureList() {
            return womenFigureList;
        }

        public void setMenFigureList(List<FigureListBean> menFigureList) {
            this.menFigureList = menFigureList;
        }

        public void setTimbreList(List<TimbreListBean> timbreList) {
            this.timbreList = timbreList;
        }

        public void setWomenFigureList(List<FigureListBean> womenFigureList) {
            this.womenFigureList = womenFigureList;
        }

        /**
         * One figure entry: an image URL, a display name and a boxed id that stays null until set.
         */
        public static class FigureListBean implements Serializable {

            private String pic_url;
            private String name;
            private Integer id;

            public String getPic_url() {
                return pic_url;
            }

            public String getName() {
                return name;
            }

            public Integer getId() {
                return id;
            }

            public void setPic_url(String pic_url) {
                this.pic_url = pic_url;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setId(Integer id) {
                this.id = id;
            }
        }

        /**
         * One timbre entry; several fields are typed Object, and status and isRecommend are boxed
         * Integers that stay null until set.
         */
        public static class TimbreListBean implements Serializable {

            private String audioUrl;
            private Object speechPitch;
            private Object speechSpeed;
            private Object briefIntroduction;
            private Integer status;
            private String description;
            private Object duration;
            private String icon;
            private Integer id;
            private String audioType;
            private Object speechEmotion;
            private Integer isRecommend;
            /**
             * The only field with a default, so getPlay() returns false rather than null for a new
             * entry unless setPlay(null) is called.
             */
            private Boolean isPlay=false;

            public String getAudioUrl() {
                return audioUrl;
            }

            public Object getSpeechPitch() {
                return speechPitch;
            }

            public Object getSpeechSpeed() {
                return speechSpeed;
            }

            public Object getBriefIntroduction() {
                return briefIntroduction;
            }

            public Integer getStatus() {
                return status;
            }

            public String getDescription() {
                return description;
            }

            public Object getDuration() {
                return duration;
            }

            public String getIcon() {
                return icon;
            }

            public Integer getId() {
                return id;
            }

            public String getAudioType() {
                return audioType;
            }

            public Object getSpeechEmotion() {
                return speechEmotion;
            }

            public Integer getIsRecommend() {
                return isRecommend;
            }

            /**
             * The accessors for isPlay are named getPlay and setPlay rather than after the field
             * name.
             */
            public Boolean getPlay() {
                return isPlay;
            }

            public void setAudioUrl(String audioUrl) {
                this.audioUrl = audioUrl;
            }

            public void setSpeechPitch(Object speechPitch) {
                this.speechPitch = speechPitch;
            }

            public void setSpeechSpeed(Object speechSpeed) {
                this.speechSpeed = speechSpeed;
            }

            public void setBriefIntroduction(Object briefIntroduction) {
                this.briefIntroduction = briefIntroduction;
            }

            public void setStatus(Integer status) {
                this.status = status;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setDuration(Object duration) {
                this.duration = duration;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setAudioType(String audioType) {
                this.audioType = audioType;
            }

            public void setSpeechEmotion(Object speechEmotion) {
                this.speechEmotion = speechEmotion;
            }

            public void setIsRecommend(Integer isRecommend) {
                this.isRecommend = isRecommend;
            }

            public void setPlay(Boolean play) {
                isPlay = play;
            }
        }
    }
}
