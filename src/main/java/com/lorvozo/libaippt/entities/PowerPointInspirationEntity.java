/*
 * Carries a numeric status code and a list of ResultBean items, each holding one text content;
 * code and list have only getters, while an item's content can be replaced through its setter.
 */
package com.lorvozo.libaippt.entities;

import java.util.List;

/** The PPT inspiration list response. */
public class PowerPointInspirationEntity {
    private Integer code;
    private List<ResultBean> result;

    public Integer getCode() {
        return code;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
