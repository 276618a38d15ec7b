/*
 * Serializable response envelope with a code, two messages typed Object and a ResultBean holding a
 * text string and a ttid number, with getters and setters only.
 */
package com.belmevel.libaibless.entities;

import java.io.Serializable;

public class AudioRecordTextEntity implements Serializable {

    private Integer code;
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

    public static class ResultBean implements Serializable {

        private String text;
        /**
         * A primitive int, so it reads 0 when never set, while the Integer code stays null.
         */
        private int ttid;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getTtid() {
            return ttid;
        }

        public void setTtid(int ttid) {
            this.ttid = ttid;
        }
    }
}
