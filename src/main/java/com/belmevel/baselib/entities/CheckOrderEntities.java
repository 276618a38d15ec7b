package com.belmevel.baselib.entities;

/**
 * Reply of the order check for a VIP transfer: code 1 means result holds the order.
 */
public class CheckOrderEntities {
    private Integer code;
    private Object msg;
    private ResultBean result;

    public Integer getCode() {
        return code;
    }

    public Object getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * status 0 means no order was found; the counts tell how many checks and transfers remain.
     */
    public static class ResultBean {
        private Integer status;
        private Integer canTryNum;
        private Integer totalNum;
        private Integer canReplaceNum;
        private Integer totalCanReplaceNum;
        private String brand;
        private Integer points;
        private String uniqueId;

        public Integer getStatus() {
            return status;
        }

        public Integer getCanTryNum() {
            return canTryNum;
        }

        public Integer getTotalNum() {
            return totalNum;
        }

        public Integer getCanReplaceNum() {
            return canReplaceNum;
        }

        public Integer getTotalCanReplaceNum() {
            return totalCanReplaceNum;
        }

        public String getBrand() {
            return brand;
        }

        public Integer getPoints() {
            return points;
        }

        public String getUniqueId() {
            return uniqueId;
        }
    }
}
