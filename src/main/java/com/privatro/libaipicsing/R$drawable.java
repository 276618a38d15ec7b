/*
 * Holds one drawable resource id; the class cannot be instantiated.
 */
package com.privatro.libaipicsing;

public final class R$drawable {
    public static final int shape_corner_solid_stroke_16dp = 2131231386;

    private R$drawable() {
    }
}
