/*
 * Gathers layout-named compile-time int constants with the 0x7f0d prefix, sorted by name with
 * rising values. They are inlined into callers, and the private constructor keeps the class from
 * being instantiated.
 */
package com.belmevel.libaibless;

public final class R$layout {
    /**
     * The activity_ entries come first because the list is alphabetical, so their values are the
     * lowest here, 0x7f0d001e to 0x7f0d0032.
     */
    public static final int activity_ai_bless = 0x7f0d001e;
    public static final int activity_ai_bless_make = 0x7f0d001f;
    public static final int activity_ai_bless_play = 0x7f0d0020;
    public static final int activity_ai_character_manage = 0x7f0d0026;
    public static final int activity_ai_magic_paint_create_character = 0x7f0d0032;
    public static final int activity_sound_record = 0x7f0d0092;
    /**
     * The bgm and no_bgm item constants have the adjacent values 0x7f0d009b and 0x7f0d009c, yet
     * they remain separate ids.
     */
    public static final int ai_bless_item_select_bgm_layout = 0x7f0d009b;
    public static final int ai_bless_item_select_no_bgm_layout = 0x7f0d009c;
    public static final int fragment_ai_bless_history = 0x7f0d00e3;
    public static final int fragment_audio_record_layout = 0x7f0d0105;
    public static final int item_ai_bless_example_layout = 0x7f0d0135;
    public static final int item_ai_mp_add_character_layout = 0x7f0d013f;
    public static final int item_ai_mp_character_layout = 0x7f0d0140;
    public static final int item_bless_give_for_layout = 0x7f0d0152;
    public static final int item_bless_record = 0x7f0d0153;
    public static final int item_example_layout = 0x7f0d015f;
    public static final int item_voice_layout = 0x7f0d01ad;
    public static final int item_voice_owner_layout = 0x7f0d01ae;
    public static final int layout_ai_bless_ai_voice_view = 0x7f0d01b2;
    public static final int layout_ai_bless_setting_widget = 0x7f0d01b3;
    public static final int layout_ai_mp_picture_upload = 0x7f0d01d7;
    /**
     * The three pop_ constants end the list and hold its highest values, up to 0x7f0d0263.
     */
    public static final int pop_ai_audio_record_guide = 0x7f0d0253;
    public static final int pop_bless_bgm_selector = 0x7f0d0262;
    public static final int pop_bless_voice = 0x7f0d0263;
    private R$layout() {}
}
