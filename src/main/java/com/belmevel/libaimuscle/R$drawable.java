/*
 * Holds fixed int resource ids for the module's drawables. As static final compile-time constants
 * they are inlined wherever used, so referring code must be recompiled when a value changes; the
 * private constructor blocks instances.
 */
package com.belmevel.libaimuscle;

public final class R$drawable {
  public static final int selector_muscle_strength_checked = 2131231226;

  public static final int shape_blr_corner_solid_16dp = 2131231257;

  public static final int shape_corner_gradient_12dp = 2131231307;

  public static final int shape_corner_solid_12dp = 2131231335;

  public static final int shape_corner_solid_stroke_16dp = 2131231386;

  public static final int shape_solid_corner_3dp = 2131231429;

  public static final int shape_tlr_corner_solid_16dp = 2131231473;

  private R$drawable() {
  }
}
