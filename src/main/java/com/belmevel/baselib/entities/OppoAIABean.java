package com.belmevel.baselib.entities;

/**
 * Answer of /service/oppoaia: code 1 carries the OPPO AIA product type in result.adtype.
 */
public class OppoAIABean {
    private int code;
    private Result result;

    public int getCode() {
        return code;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        private int adtype;

        public int getAdtype() {
            return adtype;
        }
    }
}
