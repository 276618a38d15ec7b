/*
 * Holds one dimension resource id; the class cannot be instantiated.
 */
package com.privatro.libaipicsing;

public final class R$dimen {
    public static final int fab_margin = 2131165825;

    private R$dimen() {
    }
}
