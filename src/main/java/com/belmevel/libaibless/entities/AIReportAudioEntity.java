/*
 * Serializable response envelope with a code, two messages typed Object and a nested ResultBean
 * carrying an audio URL, an id and a status. It has only getters and setters, and nothing here
 * checks or interprets the values.
 */
package com.belmevel.libaibless.entities;

import java.io.Serializable;

public class AIReportAudioEntity implements Serializable {

    /**
     * Integer fields stay null until set; unboxing a null code into an int throws
     * NullPointerException.
     */
    private Integer code;
    /**
     * Typed Object, so these hold whatever value is set; Java serialization of the whole object
     * also needs those values to be Serializable.
     */
    private Object enMsg;
    private Object msg;
    private ResultBean result;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public Object getEnMsg() {
        return enMsg;
    }

    public void setEnMsg(Object enMsg) {
        this.enMsg = enMsg;
    }

    public Object getMsg() {
        return msg;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Serializable as well, because serializing the outer object writes this field too.
     */
    public static class ResultBean implements Serializable {

        private String audioUrl;
        private Integer id;
        private Integer status;

        public String getAudioUrl() {
            return audioUrl;
        }

        public void setAudioUrl(String audioUrl) {
            this.audioUrl = audioUrl;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }
    }
}
