package com.privatro.libaiperson.entities;

import java.io.Serializable;
import java.util.List;

/** The server's prompt words: code 1 and the list of words. */
public class AiMarkedWordsEntity implements Serializable {

    private Integer code;
    private List<String> result;

    public Integer getCode() {
        return code;
    }

    public List<String> getResult() {
        return result;
    }
}
