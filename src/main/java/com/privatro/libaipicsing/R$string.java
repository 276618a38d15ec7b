/*
 * Holds int ids for string resources as compile-time constants, sorted by name with rising values;
 * the private constructor blocks instances. The four format_ entries from
 * format_ai_sing_current_char_total_video_duration to format_already_select_str run consecutively,
 * 2131951769 to 2131951772.
 */
package com.privatro.libaipicsing;

public final class R$string {
    public static final int first_fragment_label = 2131951755;
    public static final int format_ai_sing_current_char_total_video_duration = 2131951769;
    public static final int format_ai_sing_making_num_min = 2131951770;
    public static final int format_ai_sing_queue_num_min = 2131951771;
    public static final int format_already_select_str = 2131951772;
    public static final int format_select_mode_upload_pic = 2131951835;
    public static final int next = 2131951960;
    public static final int previous = 2131951990;
    public static final int second_fragment_label = 2131952071;
    public static final int string_ai_sing_failed = 2131952102;
    public static final int string_click_check = 2131952157;
    public static final int title_activity_ai_pic_sing_play = 2131952470;

    private R$string() {
    }
}
