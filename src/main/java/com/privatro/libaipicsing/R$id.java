/*
 * Holds int ids for views, one public static final field per name, and the private constructor
 * keeps the class from being instantiated. As compile-time constants the values are copied into
 * each class that reads them, so a changed value reaches a caller only when that caller is
 * compiled again. Names are sorted by prefix and then alphabetically, and the values rise with
 * that order.
 */
package com.privatro.libaipicsing;

public final class R$id {
    /**
     * The ai_ entries come first; ai_box_load 2131361915 lies below ai_box_video_seek_bar
     * 2131361936, as their names sort.
     */
    public static final int ai_box_load = 2131361915;
    public static final int ai_box_video_seek_bar = 2131361936;
    public static final int ai_download_failed_view = 2131361944;
    public static final int ai_load = 2131361956;
    public static final int ai_mode_play = 2131361961;
    public static final int ai_mode_upload = 2131361962;
    public static final int ai_points = 2131361986;
    public static final int ai_top_bar = 2131361994;
    public static final int app_bar_layout = 2131362020;
    public static final int born_content = 2131362040;
    public static final int bottom_interval_v = 2131362043;
    /**
     * The card_ ids: card_wrong_1 to card_wrong_4 run consecutively from 2131362171 to 2131362174,
     * so adding an offset to the first one works only inside this run; elsewhere neighbours differ
     * by uneven steps, e.g. card_data 2131362152 to card_right_face 2131362160.
     */
    public static final int card_data = 2131362152;
    public static final int card_right_face = 2131362160;
    public static final int card_wrong_1 = 2131362171;
    public static final int card_wrong_2 = 2131362172;
    public static final int card_wrong_3 = 2131362173;
    public static final int card_wrong_4 = 2131362174;
    public static final int cb_img_video_edit = 2131362201;
    public static final int cb_not_remind = 2131362206;
    public static final int cb_select = 2131362213;
    public static final int collapse_layout = 2131362287;
    /**
     * The container_ ids; container_upload 2131362355 and container_upload_module 2131362356
     * differ by one, but most neighbours here are further apart.
     */
    public static final int container_bottom = 2131362310;
    public static final int container_bottom_tools = 2131362312;
    public static final int container_data = 2131362322;
    public static final int container_failed = 2131362327;
    public static final int container_fast_progress = 2131362330;
    public static final int container_inline = 2131362337;
    public static final int container_making = 2131362342;
    public static final int container_success = 2131362352;
    public static final int container_top_bar = 2131362354;
    public static final int container_upload = 2131362355;
    public static final int container_upload_module = 2131362356;
    public static final int coordinator = 2131362369;
    public static final int empty_data_hint_view = 2131362478;
    public static final int frame_data = 2131362619;
    public static final int group_load = 2131362671;
    public static final int group_not_remind = 2131362675;
    public static final int group_picture = 2131362676;
    public static final int group_upload = 2131362685;
    /**
     * The img_ ids, from img_audio_wave 2131362737 to img_video_resume 2131363026; img_video_play
     * and img_video_resume are adjacent values.
     */
    public static final int img_audio_wave = 2131362737;
    public static final int img_fast_state = 2131362807;
    public static final int img_frame = 2131362814;
    public static final int img_music_cancel = 2131362873;
    public static final int img_music_play = 2131362877;
    public static final int img_no_sound = 2131362881;
    public static final int img_normal_pic = 2131362883;
    public static final int img_page_close = 2131362885;
    public static final int img_pic_close = 2131362892;
    public static final int img_picture = 2131362895;
    public static final int img_pop_close = 2131362908;
    public static final int img_select = 2131362941;
    public static final int img_tool_more = 2131363005;
    public static final int img_video_play = 2131363025;
    public static final int img_video_resume = 2131363026;
    /**
     * The linear_ ids, also sorted by name: linear_right 2131363151 and linear_save 2131363152 are
     * adjacent, linear_share 2131363156 is not.
     */
    public static final int linear_add_picture = 2131363100;
    public static final int linear_make_same = 2131363140;
    public static final int linear_right = 2131363151;
    public static final int linear_save = 2131363152;
    public static final int linear_share = 2131363156;
    public static final int lottie_failed = 2131363222;
    public static final int lottie_head = 2131363224;
    public static final int nested_scroll_view = 2131363336;
    public static final int pic_sing_history_rv = 2131363408;
    public static final int progress_video_bar = 2131363437;
    public static final int recycler_view_same = 2131363521;
    public static final int tab_layout = 2131363805;
    /**
     * The tv_ ids; e.g. tv_click_born 2131364090 precedes tv_failed 2131364190, and tv_wrong
     * 2131364667 and tv_wrong_preview 2131364668 are adjacent.
     */
    public static final int tv_click_born = 2131364090;
    public static final int tv_failed = 2131364190;
    public static final int tv_how_to_choice = 2131364261;
    public static final int tv_illegal_remind = 2131364267;
    public static final int tv_inline = 2131364271;
    public static final int tv_load = 2131364298;
    public static final int tv_making = 2131364322;
    public static final int tv_mode_name = 2131364331;
    public static final int tv_not_remind = 2131364381;
    public static final int tv_ok = 2131364385;
    public static final int tv_play_time = 2131364416;
    public static final int tv_pop_subtitle = 2131364431;
    public static final int tv_pop_title = 2131364432;
    public static final int tv_remind = 2131364483;
    public static final int tv_retry = 2131364501;
    public static final int tv_right_preview = 2131364505;
    public static final int tv_start_upload = 2131364541;
    public static final int tv_tab_name = 2131364564;
    public static final int tv_upload = 2131364608;
    public static final int tv_upload_pic = 2131364611;
    public static final int tv_video_date_time = 2131364627;
    public static final int tv_video_progress = 2131364635;
    public static final int tv_video_title = 2131364640;
    public static final int tv_wrong = 2131364667;
    public static final int tv_wrong_preview = 2131364668;
    public static final int video_view = 2131364731;
    /**
     * The view_ ids close the list, the highest being view_upload_bg 2131364832.
     */
    public static final int view_check_area = 2131364757;
    public static final int view_click = 2131364760;
    public static final int view_click_check = 2131364761;
    public static final int view_cover_bg = 2131364767;
    public static final int view_disable_click = 2131364769;
    public static final int view_mask = 2131364789;
    public static final int view_play_mask = 2131364803;
    public static final int view_status_bar = 2131364818;
    public static final int view_upload_bg = 2131364832;

    private R$id() {
    }
}
