/*
 * Defines view-id-named compile-time int constants whose values all begin 0x7f0a, unlike R$color,
 * R$layout and R$string, whose prefixes differ, so an id here never equals one of their constants.
 * Entries are sorted by name and the values rise in the same order, with gaps between them. As
 * static final int fields with constant initializers they are inlined by javac and can serve as
 * switch case labels. A class compiled against an older value keeps that old value until it is
 * rebuilt.
 */
package com.belmevel.libaibless;

public final class R$id {
    /**
     * The ai_ group opens the list. ai_bless_ai_voice, ai_bless_record_voice and ai_bless_settings
     * are separate ids despite the shared stem, and no constant here takes 0x7f0a006a.
     */
    public static final int ai_bgm_play = 0x7f0a0068;
    public static final int ai_bless_ai_voice = 0x7f0a0069;
    public static final int ai_bless_record_voice = 0x7f0a006b;
    public static final int ai_bless_settings = 0x7f0a006c;
    public static final int ai_box_born = 0x7f0a0073;
    public static final int ai_box_drag_listen = 0x7f0a0076;
    public static final int ai_box_load = 0x7f0a007b;
    /**
     * ai_box_video_seek_bar and ai_box_video_view hold the adjacent values 0x7f0a0090 and
     * 0x7f0a0091 but remain distinct ids.
     */
    public static final int ai_box_video_seek_bar = 0x7f0a0090;
    public static final int ai_box_video_view = 0x7f0a0091;
    public static final int ai_download_failed_view = 0x7f0a0098;
    public static final int ai_mp_pic_upload = 0x7f0a00ab;
    public static final int ai_top_bar = 0x7f0a00ca;
    public static final int ai_voice_play = 0x7f0a00d3;
    public static final int bless_history_rv = 0x7f0a00f5;
    public static final int bottom_interval_v = 0x7f0a00fb;
    /**
     * The card_, cb_ and cl_ constants follow. cb_edit and cb_img_video_edit are different ids and
     * cannot stand in for each other.
     */
    public static final int card_data = 0x7f0a0168;
    public static final int card_example = 0x7f0a016a;
    public static final int card_voice = 0x7f0a017a;
    public static final int cb_bgm_select = 0x7f0a018b;
    public static final int cb_check = 0x7f0a018d;
    public static final int cb_edit = 0x7f0a0192;
    public static final int cb_img_video_edit = 0x7f0a0199;
    public static final int cl_sound_record_finish = 0x7f0a01d7;
    public static final int cl_sound_recording = 0x7f0a01d8;
    /**
     * Fifteen container_ ids run from container_bottom_tools to container_voice. container_failed
     * has no link by value to frame_failed or tv_failed further down.
     */
    public static final int container_bottom_tools = 0x7f0a0208;
    public static final int container_checking = 0x7f0a020d;
    public static final int container_content = 0x7f0a0210;
    public static final int container_data = 0x7f0a0212;
    public static final int container_delete = 0x7f0a0213;
    public static final int container_failed = 0x7f0a0217;
    public static final int container_fast_progress = 0x7f0a021a;
    public static final int container_inline = 0x7f0a0221;
    public static final int container_making = 0x7f0a0226;
    public static final int container_no_face = 0x7f0a0227;
    public static final int container_no_voice = 0x7f0a0228;
    public static final int container_record_guide = 0x7f0a022c;
    public static final int container_success = 0x7f0a0230;
    public static final int container_top_bar = 0x7f0a0232;
    public static final int container_voice = 0x7f0a0238;
    /**
     * customProgressBar is the only camelCase name in this class, and it must be written exactly
     * so wherever it is referenced.
     */
    public static final int customProgressBar = 0x7f0a025a;
    public static final int empty_data_hint_view = 0x7f0a02ae;
    public static final int et_input = 0x7f0a02c0;
    /**
     * There are eight frame_ constants. frame_voice and frame_voice_type hold adjacent values and
     * are distinct ids.
     */
    public static final int frame_born = 0x7f0a0337;
    public static final int frame_failed = 0x7f0a033c;
    public static final int frame_play_area = 0x7f0a0342;
    public static final int frame_retry = 0x7f0a0345;
    public static final int frame_state = 0x7f0a0347;
    public static final int frame_tag = 0x7f0a0348;
    public static final int frame_voice = 0x7f0a034a;
    public static final int frame_voice_type = 0x7f0a034b;
    /**
     * The six group_ constants fall between 0x7f0a0361 and 0x7f0a037e.
     */
    public static final int group_bgm_list = 0x7f0a0361;
    public static final int group_drag_listen = 0x7f0a0368;
    public static final int group_error = 0x7f0a036a;
    public static final int group_loading = 0x7f0a0371;
    public static final int group_selected_state = 0x7f0a0379;
    public static final int group_uploaded = 0x7f0a037e;
    /**
     * img_add, img_add_owner_voice and img_adjustment_video take the three consecutive values
     * 0x7f0a039d to 0x7f0a039f.
     */
    public static final int img_add = 0x7f0a039d;
    public static final int img_add_owner_voice = 0x7f0a039e;
    public static final int img_adjustment_video = 0x7f0a039f;
    public static final int img_audio_manager = 0x7f0a03af;
    public static final int img_audio_play = 0x7f0a03b0;
    public static final int img_change_voice = 0x7f0a03c1;
    public static final int img_char_avatar = 0x7f0a03c2;
    public static final int img_example = 0x7f0a03f1;
    public static final int img_fast_state = 0x7f0a03f7;
    public static final int img_frame = 0x7f0a03fe;
    public static final int img_history = 0x7f0a0408;
    public static final int img_listen_bgm = 0x7f0a041e;
    public static final int img_no_voice_tag = 0x7f0a0442;
    public static final int img_normal_pic = 0x7f0a0443;
    /**
     * img_page_close, img_pop_close and img_setting_close are separate constants, so each one must
     * be matched through its own field.
     */
    public static final int img_page_close = 0x7f0a0445;
    public static final int img_person = 0x7f0a044a;
    public static final int img_picture_delete = 0x7f0a0450;
    public static final int img_pop_close = 0x7f0a045c;
    public static final int img_selected_tag = 0x7f0a0480;
    public static final int img_setting_close = 0x7f0a0484;
    public static final int img_time_tag = 0x7f0a04b8;
    public static final int img_tool_more = 0x7f0a04bd;
    public static final int img_uploaded_picture = 0x7f0a04c9;
    /**
     * img_video_play and img_video_resume have adjacent values but are different ids.
     */
    public static final int img_video_play = 0x7f0a04d1;
    public static final int img_video_resume = 0x7f0a04d2;
    public static final int img_voice_avatar = 0x7f0a04da;
    public static final int img_voice_frame = 0x7f0a04db;
    /**
     * The linear_ ids come next, followed by ll_recording and ll_start_record, which have
     * consecutive values.
     */
    public static final int linear_empty_state = 0x7f0a0535;
    public static final int linear_make_same = 0x7f0a0544;
    public static final int linear_right = 0x7f0a054f;
    public static final int linear_save = 0x7f0a0550;
    public static final int linear_share = 0x7f0a0554;
    public static final int linear_upload_pic = 0x7f0a055a;
    public static final int linear_wrong = 0x7f0a0563;
    public static final int ll_recording = 0x7f0a0583;
    public static final int ll_start_record = 0x7f0a0584;
    /**
     * Five lottie_ constants span 0x7f0a0595 to 0x7f0a05a2. lottie_error and lottie_failed are
     * adjacent but distinct, and no constant here takes 0x7f0a0597.
     */
    public static final int lottie_error = 0x7f0a0595;
    public static final int lottie_failed = 0x7f0a0596;
    public static final int lottie_head = 0x7f0a0598;
    public static final int lottie_loading = 0x7f0a059d;
    public static final int lottie_sound_wave = 0x7f0a05a2;
    /**
     * progress_video_bar sorts after the lottie_ ids and before the seven recycler_ ids.
     */
    public static final int progress_video_bar = 0x7f0a066d;
    public static final int recycler_ai_character = 0x7f0a06a1;
    public static final int recycler_correct_example = 0x7f0a06a2;
    public static final int recycler_view_bgm = 0x7f0a06ac;
    public static final int recycler_view_example = 0x7f0a06b1;
    public static final int recycler_view_for = 0x7f0a06b3;
    public static final int recycler_view_voice = 0x7f0a06c7;
    public static final int recycler_wrong_example = 0x7f0a06c9;
    public static final int rl_loading = 0x7f0a06f9;
    /**
     * The sixty tv_ constants form the largest group in this class, spanning 0x7f0a0866 to
     * 0x7f0a0b3d.
     */
    public static final int tv_add = 0x7f0a0866;
    public static final int tv_add_bgm_tag = 0x7f0a0868;
    public static final int tv_ai_voice = 0x7f0a088d;
    public static final int tv_audio = 0x7f0a089b;
    public static final int tv_audition = 0x7f0a089d;
    /**
     * The five tv_bgm_ ids run consecutively from 0x7f0a08a6 to 0x7f0a08aa.
     */
    public static final int tv_bgm_continue = 0x7f0a08a6;
    public static final int tv_bgm_desc = 0x7f0a08a7;
    public static final int tv_bgm_duration = 0x7f0a08a8;
    public static final int tv_bgm_name = 0x7f0a08a9;
    public static final int tv_bgm_retry = 0x7f0a08aa;
    public static final int tv_bless_tag = 0x7f0a08af;
    /**
     * tv_born_retry, tv_bgm_retry and tv_retry are three separate ids, and none of them shares a
     * value with frame_retry.
     */
    public static final int tv_born_retry = 0x7f0a08b8;
    public static final int tv_bottom_tip = 0x7f0a08c3;
    public static final int tv_cancel_edit = 0x7f0a08cf;
    public static final int tv_characters = 0x7f0a08d8;
    public static final int tv_clear_input = 0x7f0a08f8;
    public static final int tv_correct_tag = 0x7f0a0919;
    public static final int tv_create_character = 0x7f0a0923;
    public static final int tv_default_audio = 0x7f0a0933;
    public static final int tv_default_char = 0x7f0a0934;
    public static final int tv_drag_try_listen = 0x7f0a0945;
    public static final int tv_edit = 0x7f0a0950;
    public static final int tv_example_point = 0x7f0a0958;
    public static final int tv_failed = 0x7f0a095e;
    public static final int tv_give_for_name = 0x7f0a0979;
    public static final int tv_go_born = 0x7f0a097b;
    public static final int tv_handclap = 0x7f0a099b;
    public static final int tv_illegal_remind = 0x7f0a09ab;
    public static final int tv_inline = 0x7f0a09af;
    public static final int tv_input_limit = 0x7f0a09b1;
    public static final int tv_load_error = 0x7f0a09d2;
    public static final int tv_loading = 0x7f0a09d6;
    public static final int tv_making = 0x7f0a09e2;
    /**
     * tv_no_voice, tv_no_voice_make_tag and tv_no_voice_tag take the consecutive values 0x7f0a0a19
     * to 0x7f0a0a1b.
     */
    public static final int tv_no_voice = 0x7f0a0a19;
    public static final int tv_no_voice_make_tag = 0x7f0a0a1a;
    public static final int tv_no_voice_tag = 0x7f0a0a1b;
    public static final int tv_random_bless = 0x7f0a0a6f;
    /**
     * tv_raudio_progress_time is referenced exactly as named. tv_re_add, tv_re_record and
     * tv_read_str follow it with consecutive values.
     */
    public static final int tv_raudio_progress_time = 0x7f0a0a72;
    public static final int tv_re_add = 0x7f0a0a73;
    public static final int tv_re_record = 0x7f0a0a74;
    public static final int tv_read_str = 0x7f0a0a75;
    public static final int tv_record_guide = 0x7f0a0a78;
    public static final int tv_record_now = 0x7f0a0a7a;
    public static final int tv_record_time = 0x7f0a0a7c;
    public static final int tv_record_tip = 0x7f0a0a7e;
    public static final int tv_record_tip_text = 0x7f0a0a80;
    public static final int tv_record_voice = 0x7f0a0a81;
    public static final int tv_remind = 0x7f0a0a83;
    public static final int tv_retry = 0x7f0a0a95;
    public static final int tv_submit = 0x7f0a0acb;
    public static final int tv_user_char_tag = 0x7f0a0b0a;
    public static final int tv_user_voice_tag = 0x7f0a0b0d;
    public static final int tv_video_date_time = 0x7f0a0b13;
    public static final int tv_video_progress = 0x7f0a0b1b;
    public static final int tv_video_title = 0x7f0a0b20;
    /**
     * Four tv_voice_ constants run consecutively from 0x7f0a0b29 to 0x7f0a0b2c.
     */
    public static final int tv_voice_content = 0x7f0a0b29;
    public static final int tv_voice_correct = 0x7f0a0b2a;
    public static final int tv_voice_guide = 0x7f0a0b2b;
    public static final int tv_voice_name = 0x7f0a0b2c;
    public static final int tv_wrong_tag = 0x7f0a0b3d;
    /**
     * video_view is a separate constant from ai_box_video_view at the top of the list.
     */
    public static final int video_view = 0x7f0a0b7b;
    public static final int view_audio_play = 0x7f0a0b86;
    public static final int view_bgm = 0x7f0a0b89;
    public static final int view_born_click = 0x7f0a0b8c;
    public static final int view_bottom_bg = 0x7f0a0b8f;
    public static final int view_check_area = 0x7f0a0b95;
    public static final int view_click = 0x7f0a0b98;
    public static final int view_click_check = 0x7f0a0b99;
    public static final int view_cover_bg = 0x7f0a0b9f;
    /**
     * view_disable_click and view_disabled_click differ by one letter and one value, 0x7f0a0ba1
     * against 0x7f0a0ba2, so picking the wrong field targets a different id.
     */
    public static final int view_disable_click = 0x7f0a0ba1;
    public static final int view_disabled_click = 0x7f0a0ba2;
    public static final int view_mask = 0x7f0a0bb5;
    public static final int view_pop_bg = 0x7f0a0bc4;
    public static final int view_selected_tag = 0x7f0a0bca;
    public static final int view_status_bar = 0x7f0a0bd2;
    /**
     * The view_ group closes the class with its highest values, ending at 0x7f0a0be8.
     */
    public static final int view_top_bar = 0x7f0a0bd7;
    public static final int view_user_characters = 0x7f0a0be1;
    public static final int view_voice_tab_bg = 0x7f0a0be5;
    public static final int view_words_bg = 0x7f0a0be8;
    /**
     * The private constructor leaves the class with no instances, so the fields are only read
     * statically.
     */
    private R$id() {}
}
