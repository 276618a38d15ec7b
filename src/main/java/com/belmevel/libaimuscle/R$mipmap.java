/*
 * Holds fixed int resource ids for the module's mipmap images, inlined as compile-time constants;
 * the private constructor blocks instances.
 */
package com.belmevel.libaimuscle;

public final class R$mipmap {
  public static final int close_white_new = 2131755057;

  /**
   * The female level 1 to 4 constants and then the male level 1 to 4 constants take consecutive
   * values, in that order.
   */
  public static final int img_muscle_female_preview_level_1 = 2131755342;

  public static final int img_muscle_female_preview_level_2 = 2131755343;

  public static final int img_muscle_female_preview_level_3 = 2131755344;

  public static final int img_muscle_female_preview_level_4 = 2131755345;

  public static final int img_muscle_male_preview_level_1 = 2131755346;

  public static final int img_muscle_male_preview_level_2 = 2131755347;

  public static final int img_muscle_male_preview_level_3 = 2131755348;

  public static final int img_muscle_male_preview_level_4 = 2131755349;

  public static final int seleted_sle_new = 2131755633;

  private R$mipmap() {
  }
}
