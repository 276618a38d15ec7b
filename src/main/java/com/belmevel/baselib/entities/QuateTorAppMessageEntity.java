package com.belmevel.baselib.entities;

/** A message from the app shown in the message list. */
public class QuateTorAppMessageEntity {
    public String tip;
    public String dateStr;
}
