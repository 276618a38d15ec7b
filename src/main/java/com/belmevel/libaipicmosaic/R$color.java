/*
 * Holds this module's color resource identifiers as int constants; the private constructor blocks
 * instantiation.
 */
package com.belmevel.libaipicmosaic;

public final class R$color {
    public static final int color_2C438D = 2131099753;
    public static final int color_5A5A5A = 2131099834;
    public static final int color_735DFF = 2131099881;
    public static final int color_trans_2C438D_60 = 2131100143;

    private R$color() {
    }
}
