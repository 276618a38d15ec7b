/*
 * Holds one public int constant per name, each with a fixed literal value that other code in the
 * program refers to by name. The class keeps no state beyond these constants and has no methods,
 * so no call order applies. The private constructor and the final modifier leave its static fields
 * as the only way to use it.
 */
package com.belmevel.baselib;

/**
 * Every field here is static final int with a literal initializer, so Java treats each as a
 * constant variable. Referencing classes copy the number into their own compiled code, and reading
 * one does not initialize this class. The constants can also serve as switch case labels. A
 * changed value here therefore reaches other classes only when they are rebuilt as well.
 */
public final class R$id
{
    /**
     * ai_box_caption holds 2131361909, the smallest value in the class. Look constants up by name,
     * never by position, because declaration order does not follow value order further down this
     * group.
     */
    public static final int ai_box_caption = 2131361909;
    public static final int ai_box_points = 2131361921;
    public static final int ai_box_simple_points = 2131361927;
    public static final int ai_no_abbreviation_box_points = 2131361973;
    public static final int ai_points = 2131361986;
    public static final int ai_volume = 2131362004;
    /**
     * ai_load is 2131361956, which lies between ai_box_simple_points (2131361927) and
     * ai_no_abbreviation_box_points (2131361973), yet it is declared after ai_volume (2131362004).
     * ai_smear_view's 2131361991 is likewise out of step, so sorting by name and sorting by value
     * give different orders here.
     */
    public static final int ai_load = 2131361956;
    public static final int ai_smear_view = 2131361991;
    public static final int btn_close_pop = 2131362060;
    /**
     * The c_ names rise from 2131362094 to 2131362143 in declaration order, with gaps such as
     * 2131362113 to 2131362139. Neighbouring names are therefore not one apart, and no id can be
     * worked out from another by arithmetic.
     */
    public static final int c_add_btn = 2131362094;
    public static final int c_choose_img_size = 2131362099;
    public static final int c_crop_m = 2131362100;
    public static final int c_crop_manage = 2131362101;
    public static final int c_crop_view = 2131362102;
    public static final int c_edit_view = 2131362106;
    public static final int c_hint_open_permission = 2131362109;
    public static final int c_main_view = 2131362113;
    public static final int c_top_title = 2131362139;
    public static final int c_video_view = 2131362143;
    public static final int card_data = 2131362152;
    public static final int card_script = 2131362161;
    public static final int chose_abbreviation = 2131362237;
    public static final int chose_no_abbreviation = 2131362239;
    public static final int cl_layout = 2131362251;
    public static final int cl_top_tip = 2131362269;
    public static final int cl_video_layout = 2131362273;
    public static final int close_dialog = 2131362284;
    public static final int container_data = 2131362322;
    public static final int container_illegal = 2131362336;
    public static final int container_root = 2131362349;
    public static final int crop_frame = 2131362382;
    /**
     * cropImageView holds 2131362381, one below crop_frame's 2131362382 declared just above it.
     * The mixed-case name is listed after the lower-case one even though its value is smaller.
     */
    public static final int cropImageView = 2131362381;
    public static final int csl_audio_cancel = 2131362389;
    public static final int cv_m = 2131362398;
    /**
     * dark, decelerate and disable, like gone, horizontal, light and visible further down, are
     * ordinary int fields of the same kind as the rest. Nothing in this class links them to any
     * other constant.
     */
    public static final int dark = 2131362402;
    public static final int decelerate = 2131362406;
    public static final int disable = 2131362423;
    public static final int et_input_report = 2131362504;
    public static final int et_order_number = 2131362512;
    public static final int et_other_message = 2131362513;
    public static final int frame_failed = 2131362620;
    public static final int frame_loading = 2131362624;
    public static final int frame_points = 2131362627;
    public static final int gone = 2131362652;
    public static final int horizontal = 2131362701;
    public static final int icon = 2131362705;
    /**
     * The img_ block ascends in declaration order from 2131362717 to 2131363037. Its gaps are
     * uneven, for example 2131362717 to 2131362733.
     */
    public static final int img_add = 2131362717;
    public static final int img_audio = 2131362733;
    public static final int img_audio_door = 2131362734;
    public static final int img_board_audio = 2131362744;
    public static final int img_board_frame = 2131362745;
    public static final int img_bottom_bg = 2131362747;
    public static final int img_cancel = 2131362751;
    public static final int img_close = 2131362762;
    public static final int img_crop_guide = 2131362781;
    public static final int img_dismiss = 2131362791;
    public static final int img_finish = 2131362809;
    public static final int img_first_frame = 2131362811;
    public static final int img_guide_hand = 2131362820;
    public static final int img_history = 2131362824;
    public static final int img_icon = 2131362830;
    public static final int img_illegal_tag = 2131362833;
    public static final int img_kf_bg = 2131362836;
    public static final int img_line = 2131362844;
    public static final int img_local_picture = 2131362858;
    public static final int img_logo = 2131362861;
    public static final int img_next_style = 2131362880;
    public static final int img_page_close = 2131362885;
    public static final int img_pic_example = 2131362893;
    public static final int img_picture_preview = 2131362897;
    public static final int img_play = 2131362898;
    public static final int img_points_load = 2131362903;
    public static final int img_points_tag = 2131362904;
    public static final int img_pop_close = 2131362908;
    public static final int img_preview = 2131362910;
    public static final int img_previous_style = 2131362913;
    public static final int img_prompt_copy = 2131362916;
    public static final int img_remind_tag = 2131362925;
    public static final int img_show = 2131362949;
    public static final int img_tool_bg = 2131363004;
    public static final int img_top_view = 2131363009;
    public static final int img_trumpet = 2131363011;
    /**
     * img_upload_first, img_upload_second and img_upload_third hold 2131363013, 2131363014 and
     * 2131363015. Each is its own literal, so code should name all three rather than add an offset
     * to the first.
     */
    public static final int img_upload_first = 2131363013;
    public static final int img_upload_second = 2131363014;
    public static final int img_upload_third = 2131363015;
    public static final int img_video_cover = 2131363021;
    public static final int img_video_frame = 2131363023;
    public static final int img_vip_logo = 2131363030;
    public static final int img_voice_tag = 2131363037;
    public static final int light = 2131363093;
    public static final int linear_audio_behavior = 2131363103;
    public static final int linear_empty_state = 2131363125;
    public static final int linear_failed = 2131363127;
    /**
     * linear_failed, linear_failed_169 and linear_failed_916_11 are the consecutive values
     * 2131363127, 2131363128 and 2131363129. That adjacency comes only from the three literals,
     * not from any rule in this class.
     */
    public static final int linear_failed_169 = 2131363128;
    public static final int linear_failed_916_11 = 2131363129;
    public static final int linear_frame_container = 2131363130;
    public static final int linear_upload_pic = 2131363162;
    public static final int ll_feedback_pop = 2131363186;
    public static final int ll_layout = 2131363193;
    public static final int ll_transfer_times = 2131363208;
    public static final int loading = 2131363214;
    public static final int lottie_comment = 2131363219;
    public static final int lottie_error = 2131363221;
    public static final int lottie_loading = 2131363229;
    public static final int lottie_remind_anim = 2131363230;
    public static final int lottie_voice_waves = 2131363238;
    public static final int main = 2131363243;
    public static final int message = 2131363277;
    public static final int net_warning_layout = 2131363338;
    public static final int normal = 2131363346;
    /**
     * options1, options2 and options3 are 2131363370, 2131363371 and 2131363372, and optionspicker
     * follows at 2131363373. The same caution holds: refer to each by name.
     */
    public static final int options1 = 2131363370;
    public static final int options2 = 2131363371;
    public static final int options3 = 2131363372;
    public static final int optionspicker = 2131363373;
    /**
     * page_back_btn is 2131363383, and page_right_btn1 to page_right_btn3 run from 2131363384 to
     * 2131363386. A loop that adds 0, 1 and 2 to page_right_btn1 matches today's literals, but it
     * would silently pick the wrong ids if any one of them changed.
     */
    public static final int page_back_btn = 2131363383;
    public static final int page_right_btn1 = 2131363384;
    public static final int page_right_btn2 = 2131363385;
    public static final int page_right_btn3 = 2131363386;
    public static final int permission_content = 2131363401;
    public static final int permission_title = 2131363402;
    public static final int photo_view = 2131363405;
    public static final int play_btn = 2131363410;
    public static final int points_bg = 2131363412;
    public static final int points_no_abbreviation_bg = 2131363413;
    public static final int pop_container = 2131363414;
    public static final int pop_title = 2131363416;
    public static final int rb_select_picture = 2131363476;
    public static final int recycler_view_frame = 2131363508;
    public static final int recycler_view_picture = 2131363517;
    public static final int report_line = 2131363532;
    public static final int retry_network = 2131363534;
    public static final int rl_animation_layout = 2131363547;
    public static final int rl_top_layout = 2131363600;
    public static final int rv_choose_size = 2131363617;
    public static final int rv_crop_list = 2131363620;
    public static final int rv_feedback_list = 2131363627;
    public static final int scroll_hor_view = 2131363675;
    public static final int scroll_view = 2131363677;
    public static final int seek_bar = 2131363692;
    public static final int small_video_play_control = 2131363746;
    public static final int start_play = 2131363776;
    public static final int status_btn = 2131363780;
    public static final int stop_video_icon = 2131363787;
    public static final int string_network_hint = 2131363789;
    /**
     * textView is 2131363843 and textView2 is 2131363844. Despite the similar names, the two are
     * separate constants with no link beyond their values.
     */
    public static final int textView = 2131363843;
    public static final int textView2 = 2131363844;
    public static final int texture_view = 2131363854;
    public static final int thumb = 2131363895;
    public static final int title = 2131363899;
    public static final int translate = 2131363928;
    /**
     * The tv_ block is the largest group. Its values ascend in declaration order from 2131363936
     * to 2131364674, so within this block alphabetical and numeric order agree.
     */
    public static final int tv_abbreviation_content = 2131363936;
    public static final int tv_abbreviation_title = 2131363938;
    public static final int tv_active_vip = 2131363941;
    public static final int tv_after_moment = 2131363958;
    public static final int tv_all_times = 2131363984;
    public static final int tv_bgm_duration = 2131364008;
    public static final int tv_born_content = 2131364017;
    public static final int tv_bottom = 2131364030;
    public static final int tv_btn = 2131364037;
    public static final int tv_c_size = 2131364044;
    public static final int tv_cancel = 2131364046;
    public static final int tv_chose_finish = 2131364081;
    public static final int tv_click_check = 2131364091;
    public static final int tv_close_title = 2131364097;
    public static final int tv_confirm = 2131364103;
    /**
     * tv_content is 2131364106, and tv_content1 to tv_content3 follow at 2131364107 to 2131364109.
     * The unnumbered name is a distinct constant, not an alias of tv_content1.
     */
    public static final int tv_content = 2131364106;
    public static final int tv_content1 = 2131364107;
    public static final int tv_content2 = 2131364108;
    public static final int tv_content3 = 2131364109;
    public static final int tv_correct = 2131364114;
    public static final int tv_correct_restore = 2131364119;
    public static final int tv_correct_select = 2131364120;
    public static final int tv_current_play_time = 2131364136;
    public static final int tv_delete = 2131364150;
    public static final int tv_dialog_msg = 2131364155;
    public static final int tv_download_failed = 2131364162;
    public static final int tv_example_tip = 2131364185;
    public static final int tv_failed_msg = 2131364191;
    public static final int tv_finger_state = 2131364195;
    public static final int tv_func_left_count = 2131364211;
    public static final int tv_func_use_count = 2131364215;
    public static final int tv_go_comment = 2131364225;
    public static final int tv_hint = 2131364255;
    public static final int tv_history_state = 2131364259;
    public static final int tv_how_to_choice = 2131364261;
    public static final int tv_illegal_content = 2131364266;
    public static final int tv_illegal_words = 2131364269;
    public static final int tv_input_tip = 2131364276;
    public static final int tv_load_msg = 2131364307;
    public static final int tv_make_same = 2131364318;
    public static final int tv_no_abbreviation_content = 2131364372;
    public static final int tv_no_abbreviation_title = 2131364373;
    public static final int tv_ok = 2131364385;
    public static final int tv_open_phone_video = 2131364389;
    public static final int tv_page_title = 2131364394;
    public static final int tv_permission_name = 2131364402;
    public static final int tv_permission_remind = 2131364403;
    public static final int tv_points_count = 2131364422;
    public static final int tv_pop_correct = 2131364428;
    public static final int tv_pop_reminder = 2131364429;
    public static final int tv_pop_report_title = 2131364430;
    public static final int tv_pop_title = 2131364432;
    public static final int tv_press_speak = 2131364436;
    public static final int tv_preview_desc = 2131364437;
    public static final int tv_prompt_content = 2131364450;
    public static final int tv_protocol_agree = 2131364454;
    public static final int tv_protocol_desc = 2131364455;
    public static final int tv_protocol_disagree = 2131364456;
    public static final int tv_radio_text = 2131364462;
    public static final int tv_remind_cancel = 2131364484;
    public static final int tv_remind_correct = 2131364486;
    public static final int tv_remind_msg = 2131364489;
    public static final int tv_remind_title = 2131364490;
    public static final int tv_report = 2131364496;
    public static final int tv_report_submit = 2131364497;
    public static final int tv_restore_msg = 2131364499;
    public static final int tv_restore_remind = 2131364500;
    public static final int tv_retry = 2131364501;
    public static final int tv_robot_load_msg = 2131364507;
    public static final int tv_script_content = 2131364513;
    public static final int tv_size_name = 2131364530;
    public static final int tv_special_info = 2131364535;
    public static final int tv_submit = 2131364555;
    public static final int tv_sure = 2131364557;
    public static final int tv_sure_bind_phone_number = 2131364558;
    public static final int tv_sure_btn = 2131364559;
    public static final int tv_tab_title = 2131364565;
    public static final int tv_teach_find_order = 2131364569;
    public static final int tv_title = 2131364585;
    public static final int tv_toast_str = 2131364588;
    public static final int tv_tool_bar_title = 2131364589;
    public static final int tv_tool_copy = 2131364590;
    public static final int tv_tool_delete = 2131364591;
    public static final int tv_tool_report = 2131364592;
    public static final int tv_total_numer = 2131364598;
    public static final int tv_total_play_time = 2131364600;
    public static final int tv_total_times = 2131364601;
    public static final int tv_upload_pic = 2131364611;
    public static final int tv_use_btn = 2131364613;
    public static final int tv_web_title = 2131364662;
    public static final int tv_wx_order = 2131364671;
    public static final int tv_zfb_order = 2131364674;
    /**
     * After the tv_ block the remaining names keep ascending, from uniform at 2131364684 to
     * web_view at 2131364847. web_view holds the largest value in the class.
     */
    public static final int uniform = 2131364684;
    public static final int v1 = 2131364690;
    public static final int v_bg = 2131364691;
    public static final int v_choose = 2131364693;
    public static final int v_interval = 2131364697;
    public static final int vertical = 2131364706;
    public static final int video_auto_view = 2131364709;
    public static final int video_control_view = 2131364712;
    public static final int video_view = 2131364731;
    public static final int view_audio_holder = 2131364741;
    public static final int view_background = 2131364743;
    public static final int view_board_audio_bg = 2131364747;
    public static final int view_bottom_bg = 2131364751;
    public static final int view_check_abbreviation_item = 2131364756;
    public static final int view_check_no_abbreviation_item = 2131364758;
    public static final int view_click = 2131364760;
    public static final int view_click_check = 2131364761;
    public static final int view_disable_click = 2131364769;
    public static final int view_edit_bg = 2131364772;
    public static final int view_header_view = 2131364779;
    public static final int view_mask = 2131364789;
    public static final int view_mid_bg = 2131364790;
    public static final int view_place_holder = 2131364801;
    public static final int view_pop_bg = 2131364804;
    public static final int view_split_line = 2131364816;
    public static final int view_status_bar = 2131364818;
    public static final int view_top_bg = 2131364824;
    public static final int visible = 2131364841;
    public static final int web_protocol = 2131364846;
    public static final int web_view = 2131364847;
    
    /**
     * With no instance ever created, every constant is reached through the class name, as in
     * R$id.web_view.
     */
    private R$id() {
    }
}
