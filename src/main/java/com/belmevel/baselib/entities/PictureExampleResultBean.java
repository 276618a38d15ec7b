package com.belmevel.baselib.entities;

import java.io.Serializable;

/** An example picture (prompt, ratio and preview) offered on the AI picture page. */
public class PictureExampleResultBean implements Serializable {
    private int id;
    private int type;
    private String description;
    private String proportion;
    private String showImgUrl;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public String getProportion() {
        return proportion;
    }

    public String getShowImgUrl() {
        return showImgUrl;
    }
}
