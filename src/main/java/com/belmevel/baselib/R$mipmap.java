/*
 * Maps image names to the integer resource identifiers that Android calls such as
 * ImageView.setImageResource and Resources.getDrawable accept, so code can select an image by
 * name. Every member is either a public static final int constant or the private constructor, so
 * there is no state and no required call order. The values are distinct and rise in declaration
 * order, but they leave gaps. Because they are compile-time constants, readers get them inlined
 * when compiled, and a changed number reaches them only after a rebuild.
 */
package com.belmevel.baselib;

/**
 * The class is final and its constructor is private, so only its static fields are usable. Every
 * value is non-zero, which keeps 0 free as a "no image" marker. As constant expressions, the
 * fields can also be switch case labels.
 */
public final class R$mipmap {
    public static final int add_photo_img = 2131755012;
    public static final int add_pic_icon = 2131755013;
    public static final int ai_img = 2131755023;
    public static final int ai_main_img_video = 2131755024;
    public static final int ai_main_person = 2131755025;
    public static final int ai_main_pic_dance_cover = 2131755026;
    public static final int ai_main_pic_sing = 2131755027;
    public static final int ai_main_trailer = 2131755028;
    public static final int ai_person_guide_v = 2131755029;
    public static final int ai_pic_sing = 2131755031;
    public static final int ai_star_img = 2131755032;
    public static final int as_for_bottom = 2131755036;
    public static final int assignment_image_expansion = 2131755037;
    /**
     * audio_track_1 through audio_track_4 happen to hold the consecutive values 2131755038 to
     * 2131755041, but nothing here guarantees that. A loop over them should index an array of
     * these fields rather than add a counter to audio_track_1.
     */
    public static final int audio_track_1 = 2131755038;
    public static final int audio_track_2 = 2131755039;
    public static final int audio_track_3 = 2131755040;
    public static final int audio_track_4 = 2131755041;
    public static final int compare_img = 2131755079;
    public static final int correct_img = 2131755085;
    public static final int dance_correct = 2131755087;
    public static final int dance_standardization = 2131755094;
    public static final int dance_true1 = 2131755095;
    public static final int dance_true2 = 2131755096;
    public static final int dance_true3 = 2131755097;
    public static final int db_img = 2131755098;
    public static final int deepthinking_icon = 2131755100;
    public static final int deepthinking_icon_d = 2131755101;
    public static final int default_lg_ymjz_img = 2131755104;
    public static final int dialog_close_mixed_cutting = 2131755107;
    public static final int dialog_close_white = 2131755108;
    public static final int dialog_close_white_light = 2131755109;
    public static final int dialog_jg_img = 2131755111;
    public static final int dialog_lookout = 2131755112;
    public static final int edit_picture_page = 2131755126;
    public static final int error_img = 2131755135;
    public static final int fail_dialog_jg_img = 2131755143;
    public static final int failed_img = 2131755144;
    public static final int fivestar_request_comment = 2131755145;
    public static final int font_input_del = 2131755149;
    /**
     * frame_audio_track_long (2131755158) directly follows frame_audio_track_2. Counting one past
     * _2 therefore lands on a differently named entry, not on a _3.
     */
    public static final int frame_audio_track_1 = 2131755156;
    public static final int frame_audio_track_2 = 2131755157;
    public static final int frame_audio_track_long = 2131755158;
    /**
     * The four fullscreen_video_ entries run consecutively from 2131755159 to 2131755162 in the
     * order back, forward, play, stop. Each still has to be referenced by name.
     */
    public static final int fullscreen_video_back = 2131755159;
    public static final int fullscreen_video_forward = 2131755160;
    public static final int fullscreen_video_play = 2131755161;
    public static final int fullscreen_video_stop = 2131755162;
    public static final int gstw = 2131755169;
    public static final int guide_hand_img = 2131755172;
    public static final int guide_hand_img_bottom = 2131755173;
    public static final int guide_hand_img_top = 2131755174;
    public static final int handover_mark = 2131755191;
    public static final int history_default_bg = 2131755192;
    public static final int home_copy = 2131755198;
    public static final int home_down_img = 2131755203;
    public static final int home_edit_note = 2131755205;
    public static final int home_fold = 2131755207;
    public static final int home_history_note = 2131755211;
    public static final int home_lan = 2131755214;
    public static final int home_lan_s = 2131755215;
    public static final int home_newtalk = 2131755222;
    public static final int home_recordedat = 2131755223;
    public static final int home_recordedat_s = 2131755224;
    public static final int home_refuse = 2131755225;
    public static final int home_report = 2131755226;
    public static final int home_send = 2131755228;
    public static final int home_set = 2131755229;
    /**
     * Each home_tabN_n from 1 to 5 has a matching home_tabN_s, except home_tab2_n. Code that
     * builds an _n/_s pair per tab number needs its own case for tab 2.
     */
    public static final int home_tab1_n = 2131755231;
    public static final int home_tab1_s = 2131755232;
    public static final int home_tab2_n = 2131755233;
    public static final int home_tab3_n = 2131755234;
    public static final int home_tab3_s = 2131755235;
    public static final int home_tab4_n = 2131755236;
    public static final int home_tab4_s = 2131755237;
    public static final int home_tab5_n = 2131755238;
    public static final int home_tab5_s = 2131755239;
    public static final int home_tab_inspiration = 2131755240;
    public static final int home_tab_inspiration_n = 2131755241;
    /**
     * home_tab_s has no home_tab_n partner in this class. home_tabn_n and home_tabn_s form a
     * separate pair at 2131755243 and 2131755244.
     */
    public static final int home_tab_s = 2131755242;
    public static final int home_tabn_n = 2131755243;
    public static final int home_tabn_s = 2131755244;
    public static final int home_tabtssp_n = 2131755245;
    public static final int home_tabtssp_s = 2131755246;
    public static final int home_unfold = 2131755248;
    public static final int home_zan = 2131755250;
    public static final int home_zan_s = 2131755251;
    public static final int hy_banner_bg_pop1 = 2131755254;
    /**
     * ic_quatetor_launcher (2131755269) is declared before ic_launcher (2131755270). The file is
     * not sorted by name, so a search over it should not assume alphabetical order.
     */
    public static final int ic_quatetor_launcher = 2131755269;
    public static final int ic_launcher = 2131755270;
    public static final int images_callword = 2131755274;
    public static final int images_close = 2131755275;
    public static final int images_copy = 2131755276;
    public static final int images_download = 2131755277;
    public static final int images_onemore = 2131755279;
    public static final int images_share = 2131755281;
    /**
     * images_size1_1 (2131755283) and images_size_1_1 (2131755288) differ only by an underscore,
     * yet they are separate identifiers. images_size3_4 and images_size4_3 have no underscore
     * before the ratio, while images_size_16_9 and images_size_9_16 do. Any lookup that builds a
     * name from a ratio string must match each exact spelling.
     */
    public static final int images_size1_1 = 2131755283;
    public static final int images_size3_4 = 2131755284;
    public static final int images_size4_3 = 2131755285;
    public static final int images_size_16_9 = 2131755287;
    public static final int images_size_1_1 = 2131755288;
    public static final int images_size_9_16 = 2131755292;
    public static final int img_break = 2131755300;
    public static final int img_explore_ai_person = 2131755309;
    public static final int img_explore_ai_pic_mosaic = 2131755310;
    public static final int img_explorer_ai_bless = 2131755311;
    public static final int img_fail = 2131755312;
    public static final int img_frame_ai_music = 2131755313;
    public static final int img_frame_ex_back_video = 2131755315;
    public static final int img_frame_ex_face_inner = 2131755316;
    public static final int img_frame_ex_face_video = 2131755317;
    public static final int img_frame_ex_full_inner = 2131755318;
    public static final int img_frame_ex_full_video = 2131755319;
    public static final int img_icon = 2131755341;
    public static final int individual_enter = 2131755371;
    public static final int jx_dialog_top = 2131755380;
    public static final int jx_sel_s = 2131755382;
    public static final int kf_close = 2131755386;
    public static final int kf_img = 2131755387;
    public static final int kym_icon = 2131755391;
    public static final int kym_robot_img = 2131755392;
    public static final int linknetwork_icon = 2131755400;
    public static final int linknetwork_icon_d = 2131755401;
    public static final int listen_play = 2131755402;
    public static final int listen_timeout = 2131755403;
    public static final int loading = 2131755405;
    public static final int login_s = 2131755409;
    public static final int looklook_loading = 2131755411;
    public static final int looklook_loading_big = 2131755412;
    public static final int looklook_loading_white = 2131755413;
    public static final int lose_img = 2131755416;
    /**
     * The four membershipcard_card_ entries take 2131755423 to 2131755426 in the order month,
     * season, week, year. Their numeric order follows that field order.
     */
    public static final int membershipcard_card_month = 2131755423;
    public static final int membershipcard_card_season = 2131755424;
    public static final int membershipcard_card_week = 2131755425;
    public static final int membershipcard_card_year = 2131755426;
    public static final int mixed_cutting_change = 2131755428;
    public static final int movin_corner_mark = 2131755430;
    public static final int movin_replay_m_sc = 2131755434;
    public static final int movin_replay_sc = 2131755436;
    public static final int movin_replay_zt = 2131755439;
    public static final int music_tz_white = 2131755452;
    public static final int no_network_error = 2131755469;
    public static final int oral_seeding_bg_kb_sq = 2131755471;
    public static final int pay_audio = 2131755507;
    public static final int pay_audio_close = 2131755508;
    /**
     * people_correct (2131755539) directly precedes people_true1 to people_true3, and pet_correct
     * likewise precedes pet_true1 to pet_true3. dance_correct (2131755087) is eight below
     * dance_true1, though. Code that treats the correct image as one less than true1 works for two
     * of these three groups only.
     */
    public static final int people_correct = 2131755539;
    public static final int people_true1 = 2131755540;
    public static final int people_true2 = 2131755541;
    public static final int people_true3 = 2131755542;
    public static final int pet_correct = 2131755545;
    public static final int pet_true1 = 2131755546;
    public static final int pet_true2 = 2131755547;
    public static final int pet_true3 = 2131755548;
    public static final int photos_runout_bg = 2131755549;
    public static final int picture_n = 2131755556;
    public static final int picture_s = 2131755557;
    public static final int picture_s_blue = 2131755558;
    public static final int points_imgs = 2131755567;
    public static final int points_imgs_big = 2131755568;
    public static final int points_imgs_black = 2131755569;
    public static final int pop_dialog = 2131755571;
    public static final int pop_dialog_del_long = 2131755573;
    public static final int pop_dialog_music = 2131755574;
    public static final int pop_dialog_on = 2131755575;
    public static final int pop_dialog_picture = 2131755576;
    public static final int pop_toast_img = 2131755577;
    public static final int popular_img = 2131755578;
    public static final int request_comment = 2131755606;
    public static final int rollingaxis_n = 2131755609;
    public static final int rw_line_img_1 = 2131755611;
    public static final int sel_pic = 2131755616;
    public static final int sel_pic_d = 2131755617;
    public static final int select_addimg_btn = 2131755619;
    public static final int select_album_btn = 2131755621;
    public static final int select_album_tab = 2131755622;
    /**
     * These four selected_double entries hold consecutive values from 2131755624 to 2131755627.
     * The _test ones are ordinary identifiers; nothing in this class marks them differently.
     */
    public static final int selected_double = 2131755624;
    public static final int selected_double_s = 2131755625;
    public static final int selected_double_s_test = 2131755626;
    public static final int selected_double_test = 2131755627;
    public static final int selected_sle_new = 2131755628;
    public static final int seleted_yl_img = 2131755636;
    public static final int small_video_play = 2131755640;
    public static final int sp_hint = 2131755641;
    public static final int sp_per_set_btn = 2131755642;
    public static final int stop_mode_video = 2131755661;
    public static final int stop_video_icon = 2131755663;
    public static final int super_vip_img = 2131755664;
    public static final int super_vip_tips_img = 2131755665;
    public static final int tab_dtsc_icon = 2131755667;
    public static final int tab_point_more = 2131755673;
    public static final int tab_return_btn = 2131755675;
    public static final int tab_return_right_btn = 2131755681;
    public static final int tab_sthd_icon = 2131755683;
    public static final int tab_strh_icon = 2131755684;
    public static final int tab_tst_icon = 2131755685;
    public static final int tab_wst_icon = 2131755686;
    public static final int tab_zpcg_icon = 2131755687;
    public static final int tab_zptw_icon = 2131755688;
    public static final int takepictures_retreat = 2131755689;
    public static final int takepictures_retreat_black = 2131755690;
    public static final int tips_browserpro = 2131755697;
    public static final int tips_img = 2131755699;
    public static final int video_audio_door_close = 2131755715;
    public static final int video_audio_door_open = 2131755716;
    public static final int video_control_bg = 2131755717;
    public static final int video_style_duihao = 2131755725;
    public static final int vip_0_01_tips = 2131755726;
    public static final int vip_blue_goldframe_btn = 2131755727;
    public static final int vip_goldframe_btn = 2131755728;
    public static final int vip_goldframe_short_btn = 2131755730;
    public static final int vip_img = 2131755731;
    public static final int vip_img_n = 2131755732;
    public static final int voice_bg = 2131755735;
    public static final int water_mark = 2131755736;
    public static final int wssp = 2131755737;
    public static final int xxzy_bg = 2131755751;
    public static final int yan = 2131755755;
    public static final int yhfk_close_black = 2131755756;
    public static final int ztk_return = 2131755767;

    /**
     * Private and empty, so the class cannot be instantiated. Callers use only its static
     * constants.
     */
    private R$mipmap() {
    }
}
