/*
 * Carries a numeric status code and a plain list of tag strings, both exposed through getters
 * only.
 */
package com.lorvozo.libaippt.entities;

import java.util.List;

/** The PPT template tags response. */
public class PowerPointTemplateTagsEntity {
    private Integer code;
    private List<String> result;

    public Integer getCode() {
        return code;
    }

    public List<String> getResult() {
        return result;
    }
}
