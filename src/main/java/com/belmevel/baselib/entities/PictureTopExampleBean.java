package com.belmevel.baselib.entities;

import java.io.Serializable;

/** A collection of example pictures shown at the top of the picture page. */
public class PictureTopExampleBean implements Serializable {
    private Object collectionType;
    private String icon;

    public Object getCollectionType() {
        return collectionType;
    }

    public String getIcon() {
        return icon;
    }
}
