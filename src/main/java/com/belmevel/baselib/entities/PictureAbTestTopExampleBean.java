package com.belmevel.baselib.entities;

import java.io.Serializable;
import java.util.List;

/** Reply listing the top example collections of the picture page; code 1 means success. */
public class PictureAbTestTopExampleBean implements Serializable {
    private Integer code;
    private Object msg;
    private Object enMsg;
    private List<PictureTopExampleBean> result;

    public List<PictureTopExampleBean> getResult() {
        return result;
    }
}
