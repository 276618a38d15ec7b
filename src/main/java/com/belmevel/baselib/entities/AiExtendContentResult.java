package com.belmevel.baselib.entities;

import java.util.List;

/** Reply of the recommend-message request: code 1 means success, result holds the recommendations. */
public class AiExtendContentResult {

    private Integer code;
    private String msg;
    private Result result;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        private List<String> recommend;

        public List<String> getRecommend() {
            return recommend;
        }
    }
}
