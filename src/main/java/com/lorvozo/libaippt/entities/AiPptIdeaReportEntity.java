package com.lorvozo.libaippt.entities;

/** Reply of /papp/ai_ppt/report: code 1 carries the id of the PPT task made for the idea. */
public class AiPptIdeaReportEntity {
    public Integer code;
    public String msg;
    public ResultBean result;

    public Integer getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        public String taskId;

        public String getTaskId() {
            return taskId;
        }
    }
}
