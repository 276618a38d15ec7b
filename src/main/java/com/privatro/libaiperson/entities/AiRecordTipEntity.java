package com.privatro.libaiperson.entities;

import java.io.Serializable;

/** The server's recording tips: code 1 and the tip text, paragraphs split by blank lines. */
public class AiRecordTipEntity implements Serializable {

    private Integer code;
    private ResultBean result;

    public Integer getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private String text;

        public String getText() {
            return text;
        }
    }
}
