package com.belmevel.baselib.entities;

/** An idea theme: its label and the text it fills in. */
public class QuateTorIdeaThemeEntity {
    public String labelContent;
    public String content;

    public QuateTorIdeaThemeEntity(String content) {
        this.content = content;
    }
}
