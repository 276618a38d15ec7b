package com.belmevel.baselib.entities;

import java.util.List;

/** Content audit answer: code 1 is success; result tells pass/fail and the risky words. */
public class WarnCheckEntity {
    public int code;
    public ResultDTO result;

    public static class ResultDTO {
        public boolean isPass;
        public int label;
        public int contentType;
        public List<String> riskWords;
    }
}
