/*
 * Models a response whose result is a list of display entries: title, function name, show size,
 * cover image or video, prompts, sameId, two extension values and an aspect ratio. An entry is
 * either built empty and filled field by field, or built from five display values at once. The
 * only default in the code is the aspect ratio of -1; every other field starts null.
 */
package com.belmevel.baselib.entities;

import java.io.Serializable;
import java.util.List;

public class AiInspirationListEntity implements Serializable {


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
         * extension1 and extension2 are untyped Object slots; nothing in this class interprets
         * them.
         */
        private Object extension1;
        private Object extension2;
        /**
         * -1 marks an unset ratio; neither constructor touches it, so it stays -1 until
         * setAspectRatio is called.
         */
        private float aspectRatio = -1;
        /**
         * Object while coverVideoUrl is String, so reading the cover as text needs a type check.
         */
        private Object coverUrl;
        private String coverVideoUrl;
        private String functionName;
        private Object prompts;
        private Integer sameId;
        private String showSize;
        private String title;

        /**
         * Needed explicitly, since the five-argument constructor would otherwise remove the
         * implicit no-argument one.
         */
        public ResultBean() {
        }

        /**
         * Fills only the five display fields; sameId, prompts and both extensions stay null and
         * aspectRatio stays -1.
         */
        public ResultBean(String title, Object coverUrl, String coverVideoUrl, String functionName, String showSize) {
            this.title = title;
            this.coverUrl = coverUrl;
            this.coverVideoUrl = coverVideoUrl;
            this.functionName = functionName;
            this.showSize = showSize;
        }
        public float getAspectRatio() {
            return aspectRatio;
        }

        public Object getCoverUrl() {
            return coverUrl;
        }

        public String getCoverVideoUrl() {
            return coverVideoUrl;
        }

        public Object getExtension1() {
            return extension1;
        }

        public Object getExtension2() {
            return extension2;
        }

        public String getFunctionName() {
            return functionName;
        }

        public Object getPrompts() {
            return prompts;
        }

        public Integer getSameId() {
            return sameId;
        }

        public String getShowSize() {
            return showSize;
        }

        public String getTitle() {
            return title;
        }

        public void setAspectRatio(float aspectRatio) {
            this.aspectRatio = aspectRatio;
        }

        public void setCoverUrl(Object coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setCoverVideoUrl(String coverVideoUrl) {
            this.coverVideoUrl = coverVideoUrl;
        }

        public void setExtension1(Object extension1) {
            this.extension1 = extension1;
        }

        public void setExtension2(Object extension2) {
            this.extension2 = extension2;
        }

        public void setFunctionName(String functionName) {
            this.functionName = functionName;
        }

        public void setPrompts(Object prompts) {
            this.prompts = prompts;
        }

        public void setSameId(Integer sameId) {
            this.sameId = sameId;
        }

        public void setShowSize(String showSize) {
            this.showSize = showSize;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
