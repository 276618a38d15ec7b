/*
 * Holds fixed int ids for views in this module's layouts. The values rise strictly in the
 * alphabetical order of the names, so no two constants share a value. As compile-time constants
 * they are inlined into referring code and can serve as switch case labels; the private
 * constructor blocks instances. Of all these ids, only four are read by LorveBexActivity.
 */
package com.belmevel.libaimuscle;

public final class R$id {
  public static final int ai_box_load = 2131361915;

  public static final int ai_muscle_pic_preview = 2131361964;

  public static final int ai_muscle_pic_upload = 2131361965;

  public static final int ai_muscle_selector = 2131361966;

  public static final int ai_points_view = 2131361987;

  public static final int card_data = 2131362152;

  public static final int cb_img_video_edit = 2131362201;

  public static final int cb_strength = 2131362215;

  public static final int container_control = 2131362321;

  public static final int container_failed = 2131362327;

  public static final int container_inline = 2131362337;

  public static final int container_making = 2131362342;

  public static final int container_success = 2131362352;

  public static final int container_top_bar = 2131362354;

  /**
   * frame_container, img_muscle_history, img_page_close and view_top_bar are all required by
   * LorveBexActivity.inflateContentView. If one is removed from activity_ai_muscle, inflation
   * throws NullPointerException naming that id.
   */
  public static final int frame_container = 2131362618;

  public static final int group_uploaded = 2131362686;

  public static final int img_blur_bg = 2131362742;

  /**
   * Looked up by inflateContentView after frame_container; the view found is handed to
   * ActivityMusicBinding and, as historyButton, opens the history for the AI_MUSCLE tab when
   * clicked.
   */
  public static final int img_muscle_history = 2131362871;

  public static final int img_muscle_pic = 2131362872;

  public static final int img_normal_pic = 2131362883;

  /**
   * Looked up third in inflateContentView; as closeButton, its click finishes LorveBexActivity.
   */
  public static final int img_page_close = 2131362885;

  public static final int img_picture_delete = 2131362896;

  public static final int img_preview_btn = 2131362911;

  public static final int img_selected_tag = 2131362944;

  public static final int img_strength_preview = 2131362973;

  public static final int img_tool_more = 2131363005;

  public static final int img_uploaded_picture = 2131363017;

  public static final int linear_add_picture = 2131363100;

  public static final int linear_empty_state = 2131363125;

  public static final int linear_sex_selector = 2131363155;

  public static final int lottie_failed = 2131363222;

  public static final int lottie_head = 2131363224;

  public static final int recycler_muscle_history = 2131363492;

  public static final int recycler_view_muscle_strength = 2131363515;

  public static final int tv_born_tag = 2131364028;

  public static final int tv_click_born = 2131364090;

  public static final int tv_failed = 2131364190;

  public static final int tv_female = 2131364193;

  public static final int tv_illegal_remind = 2131364267;

  public static final int tv_inline = 2131364271;

  public static final int tv_making = 2131364322;

  public static final int tv_male = 2131364323;

  public static final int tv_pic_save = 2131364411;

  public static final int tv_pic_share = 2131364412;

  public static final int tv_pic_title = 2131364414;

  public static final int tv_remind = 2131364483;

  public static final int tv_retry = 2131364501;

  public static final int tv_strength_type = 2131364548;

  public static final int tv_tool_delete = 2131364591;

  public static final int tv_tool_report = 2131364592;

  public static final int tv_video_date_time = 2131364627;

  public static final int tv_video_title = 2131364640;

  public static final int tv_widget_title = 2131364663;

  public static final int view_bottom_bg = 2131364751;

  public static final int view_check_area = 2131364757;

  public static final int view_disabled_click = 2131364770;

  public static final int view_place_holder = 2131364801;

  /**
   * Only its presence is checked in inflateContentView; the view found is not passed to
   * ActivityMusicBinding, so nothing in the activity keeps it.
   */
  public static final int view_top_bar = 2131364823;

  private R$id() {
  }
}
