/*
 * Plain mutable data holder for one inspiration entry, with public fields and no behaviour of its
 * own.
 */
package com.belmevel.libimgvideo.entities;

import java.util.List;

public class InspirationListDTO {
    public int id;

    public String inspirationWords;

    /**
     * Stays null until assigned, since no constructor or initializer creates the list.
     */
    public List<String> allImg;

    public String coverImg;

    public String coverVideo;

    public int inspirationType;

    public int videoType;

    public String assetUrl;

    public int widthRatio;

    public int heightRatio;

    public int tabType;

}
