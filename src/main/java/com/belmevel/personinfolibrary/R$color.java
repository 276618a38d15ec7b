/*
 * Holds the integer resource IDs for two of this library's colors.
 */
package com.belmevel.personinfolibrary;

public final class R$color {

    /**
     * Not instantiatable.
     */
    private R$color() {
    }

    public static final int color_222222 = 2131099732;
    public static final int color_808080 = 2131099903;
}
