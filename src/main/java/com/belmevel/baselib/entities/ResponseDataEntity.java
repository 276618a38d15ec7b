package com.belmevel.baselib.entities;

/** A server answer split into whether it came back normally and its result text. */
public class ResponseDataEntity {
    public boolean isNormal;
    public String result;
}
