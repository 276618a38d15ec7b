/*
 * Models a response whose result is a list of banner entries, each with a title, type, point cost,
 * prompt, style id, sameId, two cover images, two cover videos and three image lists. Both classes
 * are plain holders with no logic, so every value comes back exactly as it was set. Unset int
 * fields read as 0, while boxed and reference fields read as null.
 */
package com.belmevel.baselib.entities;

import java.io.Serializable;
import java.util.List;

public class AiInspirationBannerEntity implements Serializable {


    /**
     * Boxed, so a missing code is null rather than 0; check for null before comparing it with an
     * int.
     */
    private Integer code;
    private Object enMsg;
    private Object msg;
    private List<ResultBean> result;

    public Integer getCode() {
        return code;
    }

    public Object getEnMsg() {
        return enMsg;
    }

    public Object getMsg() {
        return msg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setEnMsg(Object enMsg) {
        this.enMsg = enMsg;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable{

        /**
         * An unset cost reads as 0, the same value as a free entry.
         */
        private int consumerPoints;
        private String coverImg1;
        /**
         * Unlike coverImg1 this is Object, so the accessors pass through whatever runtime type was
         * stored.
         */
        private Object coverImg2;
        private String coverVideo1;
        private String coverVideo2;
        /**
         * danceStyleId is int, so it cannot be absent; unset it reads 0, while sameId reads null.
         */
        private int danceStyleId;
        private String prompt;
        private Integer sameId;
        private String title;
        /**
         * Integer, so getType can return null; unboxing it directly would throw.
         */
        private Integer type;
        /**
         * Setters store the given list and getters return that same list, so changes made through
         * either side show up in this entry.
         */
        private List<String> danceImgList;
        private List<String> firstImgList;
        private List<String> secondImgList;

        public int getConsumerPoints() {
            return consumerPoints;
        }

        public String getCoverImg1() {
            return coverImg1;
        }

        public Object getCoverImg2() {
            return coverImg2;
        }

        public String getCoverVideo1() {
            return coverVideo1;
        }

        public String getCoverVideo2() {
            return coverVideo2;
        }

        public List<String> getDanceImgList() {
            return danceImgList;
        }

        public int getDanceStyleId() {
            return danceStyleId;
        }

        public List<String> getFirstImgList() {
            return firstImgList;
        }

        public String getPrompt() {
            return prompt;
        }

        public Integer getSameId() {
            return sameId;
        }

        public List<String> getSecondImgList() {
            return secondImgList;
        }

        public String getTitle() {
            return title;
        }

        public Integer getType() {
            return type;
        }

        public void setConsumerPoints(int consumerPoints) {
            this.consumerPoints = consumerPoints;
        }

        public void setCoverImg1(String coverImg1) {
            this.coverImg1 = coverImg1;
        }

        public void setCoverImg2(Object coverImg2) {
            this.coverImg2 = coverImg2;
        }

        public void setCoverVideo1(String coverVideo1) {
            this.coverVideo1 = coverVideo1;
        }

        public void setCoverVideo2(String coverVideo2) {
            this.coverVideo2 = coverVideo2;
        }

        public void setDanceImgList(List<String> danceImgList) {
            this.danceImgList = danceImgList;
        }

        public void setDanceStyleId(int danceStyleId) {
            this.danceStyleId = danceStyleId;
        }

        public void setFirstImgList(List<String> firstImgList) {
            this.firstImgList = firstImgList;
        }

        public void setPrompt(String prompt) {
            this.prompt = prompt;
        }

        public void setSameId(Integer sameId) {
            this.sameId = sameId;
        }

        public void setSecondImgList(List<String> secondImgList) {
            this.secondImgList = secondImgList;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(Integer type) {
            this.type = type;
        }
    }
}
