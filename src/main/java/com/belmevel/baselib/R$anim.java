/*
 * Holds integer IDs for four slide animation resources, passed to Android's animation-loading
 * calls.
 */
package com.belmevel.baselib;

public final class R$anim
{
    public static final int slide_in_left  = 0x7F01004A;
    public static final int slide_in_right = 0x7F01004B;
    public static final int slide_out_left = 0x7F01004E;

    public static final int slide_out_right = 0x7F01004F;

    private R$anim() {}
}
