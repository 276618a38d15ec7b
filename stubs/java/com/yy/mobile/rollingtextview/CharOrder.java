package com.yy.mobile.rollingtextview;

/** Stand-in for RollingText's CharOrder (JitPack only): the characters a RollingTextView may roll through. */
public final class CharOrder {
    public static final String Number = "0123456789";

    private CharOrder() {
    }
}
