package com.belmevel.baselib.entities;

/** One part of a script template; contentCaste 1, 2 or 3 tells which kind of part it is. */
public class TemplateContentEntity {
    private String content;
    private int contentCaste;

    public TemplateContentEntity(String content, int contentCaste) {
        this.content = content;
        this.contentCaste = contentCaste;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getContentCaste() {
        return contentCaste;
    }
}
