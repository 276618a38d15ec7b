/*
 * Pairs a scene key with its list of templates. Only TemplateListBean is Serializable, so a single
 * template can be serialized alone but the outer entity cannot.
 */
package com.belmevel.baselib.entities;

import java.io.Serializable;
import java.util.List;

/** A writing-tool scene: its key and the templates it offers. */
public class ChatToolsSceneModeEntity {
    private String preKey;
    private List<TemplateListBean> templateList;

    public String getPreKey() {
        return preKey;
    }

    /**
     * This returns the live list, so a caller's edits change this entity.
     */
    public List<TemplateListBean> getTemplateList() {
        return templateList;
    }

    public static class TemplateListBean implements Serializable {
        private String title;
        private String template;
        private String bodyUrl;

        public String getTitle() {
            return title;
        }

        public String getTemplate() {
            return template;
        }

        public String getBodyUrl() {
            return bodyUrl;
        }
    }
}
