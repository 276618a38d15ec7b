package com.belmevel.baselib.entities;

import java.io.Serializable;
import java.util.List;

/** One group of the AI tools directory: a parent tag and the tools (child dirs) under it. */
public class AiToolsDirEntity {
    private String parentTag;
    private List<ChildDirBean> childDir;

    public String getParentTag() {
        return parentTag;
    }

    public List<ChildDirBean> getChildDir() {
        return childDir;
    }

    /** One tool: its chat scene key and tag (the tool's name). */
    public static class ChildDirBean implements Serializable {
        private String sceneKey;
        private String tag;
        private String title;

        public ChildDirBean(String sceneKey, String tag, String title) {
            this.sceneKey = sceneKey;
            this.tag = tag;
            this.title = title;
        }

        public String getSceneKey() {
            return sceneKey;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
