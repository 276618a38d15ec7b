/*
 * Holds color-named compile-time int constants, all prefixed 0x7f06, in a class that cannot be
 * instantiated; javac copies each value into every class that reads it, so a changed value only
 * takes effect once those classes are recompiled.
 */
package com.belmevel.libaibless;

public final class R$color {
    public static final int color_111111 = 0x7f06003c;
    public static final int color_2A2A2A = 0x7f060062;
    public static final int color_3242C8 = 0x7f060075;
    public static final int color_464646 = 0x7f06009c;
    public static final int color_535353 = 0x7f0600af;
    public static final int color_590000 = 0x7f0600b8;
    public static final int color_5C86FE = 0x7f0600bd;
    public static final int color_898989 = 0x7f06010a;
    public static final int color_92C0F6 = 0x7f060116;
    public static final int color_9CD0F9 = 0x7f060121;
    public static final int color_A02517 = 0x7f060124;
    public static final int color_A0ADFF = 0x7f060126;
    public static final int color_AEEBFF = 0x7f060130;
    public static final int color_C4C4C4 = 0x7f06014c;
    public static final int color_C9C9C9 = 0x7f060152;
    /**
     * Despite the shared 590000 part, this is not color_590000: the two values differ, so the
     * fields cannot be swapped.
     */
    public static final int color_trans_590000_45 = 0x7f0601f1;
    /**
     * Sits with the colors and shares their 0x7f06 prefix despite its selector name.
     */
    public static final int selector_btn_txt_enabled = 0x7f06051d;
    private R$color() {}
}
