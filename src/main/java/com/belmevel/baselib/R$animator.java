/*
 * Holds one animator resource ID, for loading through AnimatorInflater.
 */
package com.belmevel.baselib;

public final class R$animator
{
    public static final int scale_with_alpha_lndicator = 0x7F020026;

    private R$animator() {}
}
