/*
 * Holds fixed int ids for this module's string resources. They are compile-time constants, so
 * referring code carries the values themselves and must be recompiled if one changes; the private
 * constructor blocks instances.
 */
package com.belmevel.libaimuscle;

public final class R$string {
  public static final int format_ai_muscle_making_num_min = 2131951761;

  public static final int hello_blank_fragment = 2131951848;

  public static final int string_born_failed = 2131952124;

  public static final int string_born_illegal = 2131952127;

  public static final int string_female = 2131952194;

  public static final int string_male = 2131952248;

  public static final int string_more_muscle_by_one_click = 2131952325;

  public static final int string_save = 2131952376;

  public static final int string_select_muscle_strength = 2131952378;

  public static final int string_share = 2131952381;

  private R$string() {
  }
}
