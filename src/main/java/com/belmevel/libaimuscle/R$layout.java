package com.belmevel.libaimuscle;

public final class R$layout {
  /**
   * Inflated by LorveBexActivity. Its top element must be a ConstraintLayout holding the four
   * required child ids.
   */
  public static final int activity_ai_muscle = 2131558453;

  public static final int activity_ai_muscle_pic_detail = 2131558454;

  public static final int fragment_ai_muscle = 2131558644;

  public static final int fragment_ai_muscle_history = 2131558645;

  public static final int item_ai_muscle_history_layout = 2131558721;

  public static final int item_ai_muscle_strength_layout = 2131558722;

  public static final int layout_ai_muscle_picture_upload = 2131558872;

  public static final int layout_ai_muscle_strong_state = 2131558873;

  public static final int pop_detail_tools_more = 2131559030;

  private R$layout() {
  }
}
