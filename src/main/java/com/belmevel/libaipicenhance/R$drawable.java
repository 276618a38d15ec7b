/*
 * Holds a drawable resource id constant; never instantiated.
 */
package com.belmevel.libaipicenhance;

public final class R$drawable {
    public static final int shape_corner_solid_60_00000_12 = 0x7f080281;

    private R$drawable() {
    }
}
