/*
 * Declares string-named compile-time int constants with the 0x7f13 prefix, ordered by name with
 * rising values. javac inlines them, so renumbering one here requires recompiling every class that
 * uses it.
 */
package com.belmevel.libaibless;

public final class R$string {
    /**
     * The three format_ constants sort first and take the lowest values, 0x7f130099 to 0x7f13009b.
     */
    public static final int format_ai_sing_current_char_total_video_duration = 0x7f130099;
    public static final int format_ai_sing_making_num_min = 0x7f13009a;
    public static final int format_ai_sing_queue_num_min = 0x7f13009b;
    /**
     * hello_blank_fragment sits between the format_ and string_ groups only because of
     * alphabetical order.
     */
    public static final int hello_blank_fragment = 0x7f1300e8;
    public static final int string_add_picture = 0x7f1301d0;
    public static final int string_ai_character = 0x7f1301d3;
    public static final int string_ai_sing_failed = 0x7f1301e6;
    public static final int string_born_illegal = 0x7f1301ff;
    public static final int string_correct_example = 0x7f130227;
    public static final int string_correct_use_character = 0x7f130229;
    public static final int string_create_ai_character = 0x7f13022a;
    public static final int string_create_now = 0x7f13022c;
    public static final int string_manage = 0x7f13027d;
    /**
     * The seven string_sound_ constants run consecutively from 0x7f1302ff to 0x7f130305.
     */
    public static final int string_sound_record_bottom_tip = 0x7f1302ff;
    public static final int string_sound_record_finish = 0x7f130300;
    public static final int string_sound_record_tip = 0x7f130301;
    public static final int string_sound_record_title = 0x7f130302;
    public static final int string_sound_record_try_listener = 0x7f130303;
    public static final int string_sound_start_record = 0x7f130304;
    public static final int string_sound_start_record_tip = 0x7f130305;
    public static final int string_wrong_example = 0x7f130352;
    private R$string() {}
}
