/*
 * Holds int ids for twelve layout resources as compile-time constants, sorted by name with values
 * rising in the same order; the private constructor blocks instances. The two mode layouts, play
 * 2131558879 and upload 2131558880, are adjacent values.
 */
package com.privatro.libaipicsing;

public final class R$layout {
    public static final int activity_ai_pic_sing_make = 2131558474;
    public static final int activity_ai_pic_sing_play = 2131558476;
    public static final int fragment_ai_pic_sing_history = 2131558656;
    public static final int item_ai_pic_sing_mk_same = 2131558730;
    public static final int item_pic_sing_record = 2131558792;
    public static final int layout_ai_pic_sing_mode_play = 2131558879;
    public static final int layout_ai_pic_sing_mode_upload = 2131558880;
    public static final int layout_pic_sing_tab_mode = 2131558905;
    public static final int pop_ai_pic_sing_guide = 2131558999;
    public static final int pop_audio_illegal = 2131559007;
    public static final int pop_video_no_sound = 2131559102;
    public static final int pop_video_too_long = 2131559104;

    private R$layout() {
    }
}
