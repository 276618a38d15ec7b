/*
 * Holds fixed int resource ids for this module's colors; as compile-time constants their values
 * are copied into referring code, and the private constructor stops instantiation.
 */
package com.belmevel.libaimuscle;

public final class R$color {
  public static final int color_464646 = 2131099804;

  public static final int color_5B88FE = 2131099835;

  public static final int color_725FFF = 2131099878;

  public static final int color_999999 = 2131099933;

  public static final int color_A02517 = 2131099940;

  public static final int color_F6F6F6 = 2131100038;

  public static final int color_trans_0 = 2131100139;

  private R$color() {
  }
}
