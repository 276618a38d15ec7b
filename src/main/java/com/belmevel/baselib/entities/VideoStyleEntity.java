package com.belmevel.baselib.entities;

import java.io.Serializable;
import java.util.List;

/** Reply of the video style query: code 1 with the styles the server offers. */
public class VideoStyleEntity implements Serializable {
    private Integer code;
    private List<VideoStyleEnum> result;

    public Integer getCode() {
        return code;
    }

    public List<VideoStyleEnum> getResult() {
        return result;
    }
}
