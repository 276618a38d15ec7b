/*
 * Carries a status code and a list of ResultBean templates, each with ids, a name, a video link,
 * preview image links and the flag v. Every field has only a getter except selectState, the one
 * field that can be changed through a setter.
 */
package com.lorvozo.libaippt.entities;

import java.util.List;

/** The PPT template list response. */
public class PowerPointTemplateEntity {
    private Integer code;
    private List<ResultBean> result;

    public Integer getCode() {
        return code;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Serializable, so a whole item can be passed where java.io serialization is used;
     * templateImgUrls must then hold a serializable List.
     */
    public static class ResultBean implements java.io.Serializable {
        private String templateId;
        private String templateName;
        private String taskId;
        private String videoUrl;
        private List<String> templateImgUrls;
        /** 1: the template has a video preview. */
        private int v;
        /**
         * Starts false in a new instance and changes only through setSelectState.
         */
        private boolean selectState;

        public String getTemplateId() {
            return templateId;
        }

        public String getTemplateName() {
            return templateName;
        }

        public String getTaskId() {
            return taskId;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public List<String> getTemplateImgUrls() {
            return templateImgUrls;
        }

        public int getV() {
            return v;
        }

        public boolean isSelectState() {
            return selectState;
        }

        public void setSelectState(boolean selectState) {
            this.selectState = selectState;
        }
    }
}
