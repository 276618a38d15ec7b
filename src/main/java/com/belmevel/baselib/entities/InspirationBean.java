package com.belmevel.baselib.entities;

/** An inspiration chip: its text and icon. */
public class InspirationBean {
    private int id;
    private String content;
    private String icon;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }
}
