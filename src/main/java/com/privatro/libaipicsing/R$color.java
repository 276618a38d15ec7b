/*
 * Holds int ids for six color resources as compile-time constants; the private constructor keeps
 * the class from being instantiated.
 */
package com.privatro.libaipicsing;

public final class R$color {
    public static final int color_2C2C2C = 2131099752;
    public static final int color_363535 = 2131099774;
    public static final int color_666472 = 2131099847;
    public static final int color_717171 = 2131099876;
    public static final int color_7460FF = 2131099884;
    public static final int color_A02517 = 2131099940;

    private R$color() {
    }
}
