/*
 * Models a response envelope with a numeric code, two message values typed as Object, and a list
 * of named groups, each holding function tabs that pair an integer aiType with a display name. The
 * nesting runs from the envelope to ResultBean to AiFunctionTabVOListBean. The nested types
 * implement Serializable too, since serializing the envelope also writes its groups and tabs. No
 * field is validated or defaulted, so any getter may return null.
 */
package com.belmevel.baselib.entities;

import java.io.Serializable;
import java.util.List;

public class AiExploreFunctionEntity implements Serializable {


    private Integer code;
    /**
     * Object rather than String, so check the runtime type before treating it as text.
     */
    private Object enMsg;
    private Object msg;
    private List<ResultBean> result;

    public Integer getCode() {
        return code;
    }

    public Object getEnMsg() {
        return enMsg;
    }

    public Object getMsg() {
        return msg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setEnMsg(Object enMsg) {
        this.enMsg = enMsg;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable{
        /**
         * aiFunctionTabVOList : [{"aiType":6,"name":"智能问答"},{"aiType":2,"name":"AI水印"},{"aiType":3,"name":"AI描述"},{"aiType":4,"name":"AI搜图"},{"aiType":1,"name":"以图生图"},{"aiType":7,"name":"人物仿妆"}]
         * name : 热门功能
         */

        private List<AiFunctionTabVOListBean> aiFunctionTabVOList;
        private String name;

        /**
         * The only constructor needs both values; declaring it removes the implicit no-argument
         * constructor.
         */
        public ResultBean(String name, List<AiFunctionTabVOListBean> aiFunctionTabVOList) {
            this.name = name;
            this.aiFunctionTabVOList = aiFunctionTabVOList;
        }
        public List<AiFunctionTabVOListBean> getAiFunctionTabVOList() {
            return aiFunctionTabVOList;
        }

        public String getName() {
            return name;
        }

        public void setAiFunctionTabVOList(List<AiFunctionTabVOListBean> aiFunctionTabVOList) {
            this.aiFunctionTabVOList = aiFunctionTabVOList;
        }

        public void setName(String name) {
            this.name = name;
        }

        public static class AiFunctionTabVOListBean implements Serializable{
            /**
             * aiType : 6
             * name : 智能问答
             */

            private Integer aiType;
            private String name;

            /**
             * Integer, so an unset aiType is null and unboxing it to int would throw.
             */
            public Integer getAiType() {
                return aiType;
            }

            public String getName() {
                return name;
            }

            public void setAiType(Integer aiType) {
                this.aiType = aiType;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
