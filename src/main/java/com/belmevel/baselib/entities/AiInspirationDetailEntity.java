/*
 * Holds a reply envelope of a code, a msg and one ResultBean. Every field is reached only through
 * a getter, and the class never writes any field itself. So each value comes from whatever builds
 * the object, and each getter returns null (or 0 for id) until then.
 */
package com.belmevel.baselib.entities;

import java.util.List;

/**
 * Detail of one inspiration (a ready-made example the user can make the same of): its prompts,
 * style, cover and the example photos, keyed by functionName ("单图模式", "双图模式", "三图模式").
 */
public class AiInspirationDetailEntity {
    /**
     * This is a boxed Integer, so a missing code reads as null. Unboxing it into an int without a
     * null check would throw NullPointerException.
     */
    private Integer code;
    private String msg;
    private ResultBean result;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * This is a primitive int, so an absent id reads as 0, while the boxed status reads as
         * null.
         */
        private int id;
        private String title;
        private String prompts;
        private String coverUrl;
        private String audioUrl;
        private String musicTag;
        private String style;
        private String styleStr;
        private String sameId;
        private String functionName;
        private Integer status;
        /**
         * threeImg and threeImgPhonePath are separate lists. Nothing here keeps them the same
         * length or in matching order.
         */
        private List<String> threeImg;
        private List<String> threeImgPhonePath;
        private List<String> showList;
        private String size;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPrompts() {
            return prompts;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getAudioUrl() {
            return audioUrl;
        }

        public String getMusicTag() {
            return musicTag;
        }

        public String getStyle() {
            return style;
        }

        public String getStyleStr() {
            return styleStr;
        }

        public String getSameId() {
            return sameId;
        }

        public String getFunctionName() {
            return functionName;
        }

        public Integer getStatus() {
            return status;
        }

        /**
         * This returns the stored list itself rather than a copy, so a caller's changes show up in
         * this bean.
         */
        public List<String> getThreeImg() {
            return threeImg;
        }

        public List<String> getThreeImgPhonePath() {
            return threeImgPhonePath;
        }

        public List<String> getShowList() {
            return showList;
        }

        /** The picture ratio of the detail, e.g. "9:16". */
        public String getSize() {
            return size;
        }
    }
}
