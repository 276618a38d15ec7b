/*
 * Describes one video style, either filled field by field or built from the local VideoStyle
 * constants by getVideoStyleList. The no-argument constructor leaves videoStyle null and
 * supportSelectCharacter 0.
 */
package com.belmevel.baselib.entities;

import app.lorrotor.VideoStyle;

import java.util.ArrayList;
import java.util.List;

/** A video style from query_video_style_v2; getVideoStyleList() is the built-in list used when that fails. */
public class VideoStyleEnum {
    public Integer videoStyle;
    public String videoStyleStr;
    public String icon;
    /** 1: the style can take a chosen character. */
    public int supportSelectCharacter;

    public VideoStyleEnum() {
    }

    public VideoStyleEnum(int videoStyle, String videoStyleStr, int supportSelectCharacter) {
        this.videoStyle = videoStyle;
        this.videoStyleStr = videoStyleStr;
        this.supportSelectCharacter = supportSelectCharacter;
    }

    public Integer getVideoStyleId() {
        // Returns the boxed Integer, so it may be null; unboxing it into an int would throw.
        return videoStyle;
    }

    public int getSupportSelectCharacter() {
        return supportSelectCharacter;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static List getVideoStyleList() {
        List<VideoStyleEnum> list = new ArrayList<>();
        for (VideoStyle style : VideoStyle.values()) {
            list.add(new VideoStyleEnum(style.videoStyleID, style.name, 1));
        }
        return list;
    }
}
