/*
 * Holds the parsed style-config reply: a code and message, plus result groups, each with a tab
 * name and its list of dance styles.
 */
package com.belmevel.libpicdance.entities;

import java.util.List;

/** The dance styles grouped by tab. */
public class DanceStyleNewConfigEntity {
    private int code;
    private String msg;
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * One tab group; the style list flattens these groups in order, keeping each group's style
     * order.
     */
    public static class ResultBean {
        private String name;
        private List<DanceStyleConfigEntity> styleVOList;

        public String getName() {
            return name;
        }

        public List<DanceStyleConfigEntity> getStyleVOList() {
            return styleVOList;
        }
    }
}
