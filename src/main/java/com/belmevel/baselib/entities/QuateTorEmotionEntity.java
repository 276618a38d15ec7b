package com.belmevel.baselib.entities;

/** A voice emotion choice. */
public class QuateTorEmotionEntity {
    public String emotion;
    public String title;
    public String icon;
}
