/*
 * Holds int identifier constants, one per field, for the package's code to read directly wherever
 * such an identifier is expected. The class keeps no state and has no methods, so there is no call
 * order to respect. Every field is a compile-time constant, so Java copies its value into each
 * class that uses it at build time, and a number edited here does not reach a using class until
 * that class is rebuilt too.
 */
package com.belmevel.baselib;

/**
 * Declared final with only a private constructor, so it can be neither subclassed nor instantiated
 * from outside; its static fields are its whole use.
 */
public final class R$string {
   /**
    * Values rise strictly with the alphabetical order of the field names down to the last field,
    * with gaps between some neighbours (2131951650 here, then 2131951652 on the next field). No
    * two fields in this class share a value, so each can stand as its own case label in a switch.
    */
   public static final int app_name_auto_pay = 2131951650;
   public static final int ar_app_name = 2131951652;
   /**
    * The format_ fields occupy a lower band than the string_ fields: the last format_ value,
    * 2131951834, is below the first string_ value, 2131952077, and the two app name fields above
    * are lower still.
    */
   public static final int format_current_char_total_video_duration = 2131951783;
   public static final int format_current_num_page = 2131951784;
   public static final int format_img_translate_result_lang = 2131951791;
   public static final int format_lottie_name_anim_json = 2131951798;
   public static final int format_lottie_name_images_assets_folder = 2131951799;
   public static final int format_mobo_cheap_num_price = 2131951801;
   public static final int format_mobo_count_down_h_m_s = 2131951802;
   public static final int format_mobo_cycle_card_type = 2131951804;
   /**
    * format_mobo_input_num_3000_limit and format_mobo_input_num_limit are separate constants one
    * apart; the 3000 exists only in the name, not in either value.
    */
   public static final int format_mobo_input_num_3000_limit = 2131951805;
   public static final int format_mobo_input_num_limit = 2131951806;
   public static final int format_mobo_left_count = 2131951807;
   public static final int format_mobo_left_price = 2131951808;
   public static final int format_mobo_left_str_right = 2131951809;
   public static final int format_mobo_money_num_be_4ever_vip = 2131951810;
   public static final int format_mobo_num_price_percent = 2131951811;
   public static final int format_mobo_num_yuan_per_month = 2131951812;
   public static final int format_mobo_pop_correct_num_pay = 2131951813;
   public static final int format_mobo_price_tag_left_price = 2131951814;
   public static final int format_mobo_tk_photo_count = 2131951815;
   public static final int format_pay_num_yuan_be_vip = 2131951826;
   public static final int format_raw_path = 2131951829;
   public static final int format_rmb_num = 2131951834;
   /**
    * From here to the end every field begins with string_, and the step from 2131951834 to
    * 2131952077 is the widest gap between neighbouring values in the class.
    */
   public static final int string_add_child_grade = 2131952077;
   public static final int string_add_del_this = 2131952078;
   public static final int string_add_dissmiss = 2131952079;
   public static final int string_add_same_grade = 2131952081;
   public static final int string_agree = 2131952082;
   public static final int string_ai_drawing_content = 2131952091;
   public static final int string_ai_drawing_title = 2131952092;
   public static final int string_ai_drawing_title_abtest = 2131952093;
   public static final int string_ai_make_hint = 2131952097;
   public static final int string_ai_tips = 2131952103;
   public static final int string_bind_phone_vip = 2131952117;
   public static final int string_bind_phone_vip_bind_phone_tip = 2131952118;
   public static final int string_bind_phone_vip_input_hint = 2131952119;
   public static final int string_bind_phone_vip_input_order_number = 2131952120;
   public static final int string_bind_phone_vip_teach_find_order = 2131952121;
   public static final int string_bind_phone_vip_tip = 2131952122;
   public static final int string_cancel = 2131952131;
   public static final int string_cancel_get_info = 2131952132;
   public static final int string_chat_edit_hint = 2131952141;
   public static final int string_chat_warn = 2131952145;
   public static final int string_chose_drawing_size = 2131952149;
   public static final int string_chose_drawing_style = 2131952150;
   public static final int string_clear_history = 2131952153;
   public static final int string_disagree = 2131952176;
   public static final int string_drawing_edit_change_img_hint = 2131952180;
   public static final int string_drawing_edit_hint = 2131952181;
   public static final int string_drawing_edit_logo_hint = 2131952182;
   public static final int string_drawing_edit_test_hint = 2131952183;
   public static final int string_feedback_submit = 2131952192;
   public static final int string_feedback_title = 2131952193;
   public static final int string_finish = 2131952197;
   public static final int string_illegal_report_desc = 2131952234;
   public static final int string_introduce = 2131952236;
   public static final int string_join_vip_need_read_and_agree_protocol_v2 = 2131952237;
   public static final int string_login_read_protocol = 2131952240;
   public static final int string_long_press_speak = 2131952241;
   /**
    * The four man_ inspiration fields take consecutive values 2131952249 through 2131952252, as do
    * the four woman_ ones from 2131952461 through 2131952464, so within each run an offset of 0 to
    * 3 from the first field lands on another field of the same run.
    */
   public static final int string_man_ai_drawing_inspiration1 = 2131952249;
   public static final int string_man_ai_drawing_inspiration2 = 2131952250;
   public static final int string_man_ai_drawing_inspiration3 = 2131952251;
   public static final int string_man_ai_drawing_inspiration4 = 2131952252;
   public static final int string_mobo_365_rotate_request_comment = 2131952254;
   public static final int string_mobo_active_regular_vip = 2131952255;
   public static final int string_mobo_active_vip = 2131952256;
   public static final int string_mobo_after_moment = 2131952258;
   /**
    * string_mobo_agree is a separate constant from string_agree (2131952259 versus 2131952082), as
    * string_mobo_disagree is from string_disagree; code that swaps the plain spelling for the mobo
    * one gets a different identifier.
    */
   public static final int string_mobo_agree = 2131952259;
   public static final int string_mobo_album = 2131952260;
   public static final int string_mobo_ali_pay = 2131952261;
   public static final int string_mobo_auto_check = 2131952262;
   public static final int string_mobo_clear_ads = 2131952263;
   public static final int string_mobo_clear_all_history = 2131952264;
   public static final int string_mobo_comment_receive_for_free = 2131952265;
   public static final int string_mobo_continue = 2131952266;
   public static final int string_mobo_copy = 2131952267;
   public static final int string_mobo_correct = 2131952268;
   public static final int string_mobo_correct_select = 2131952269;
   public static final int string_mobo_delete = 2131952270;
   public static final int string_mobo_disagree = 2131952272;
   public static final int string_mobo_favor = 2131952273;
   public static final int string_mobo_five_star_for_unlocking_gift = 2131952274;
   public static final int string_mobo_history_result = 2131952276;
   public static final int string_mobo_huawei_try_vip_num_35_weekly = 2131952277;
   public static final int string_mobo_input_translate = 2131952279;
   public static final int string_mobo_know_that = 2131952281;
   public static final int string_mobo_own_channel = 2131952287;
   public static final int string_mobo_pay_for_it_after = 2131952288;
   public static final int string_mobo_personal_center = 2131952289;
   public static final int string_mobo_phone_login = 2131952290;
   public static final int string_mobo_picture = 2131952291;
   public static final int string_mobo_pls_select_picture = 2131952292;
   public static final int string_mobo_pressed_speak = 2131952293;
   /**
    * string_mobo_regular_vip_num_45_weekly and string_tjyc_regular_vip_num_45_weekly share a
    * suffix but hold different values (2131952295 and 2131952413), so the prefix alone decides
    * which identifier a caller gets; the same holds for the pls_select_picture fields under mobo,
    * tjyc and yczj.
    */
   public static final int string_mobo_regular_vip_num_45_weekly = 2131952295;
   public static final int string_mobo_release_cancel = 2131952296;
   public static final int string_mobo_release_quiz = 2131952297;
   public static final int string_mobo_report = 2131952299;
   public static final int string_mobo_save = 2131952300;
   public static final int string_mobo_text = 2131952304;
   public static final int string_mobo_tk_photo = 2131952306;
   public static final int string_mobo_tk_photo_translate = 2131952307;
   public static final int string_mobo_translate = 2131952308;
   public static final int string_mobo_translate_count_over = 2131952309;
   public static final int string_mobo_translate_failed_retry = 2131952310;
   public static final int string_mobo_try_vip_num_45_weekly = 2131952312;
   public static final int string_mobo_try_vip_price_0_99 = 2131952313;
   public static final int string_mobo_txt_translate = 2131952314;
   public static final int string_mobo_usual_language = 2131952317;
   public static final int string_mobo_voice = 2131952321;
   public static final int string_mobo_voice_translate = 2131952322;
   public static final int string_mobo_wechat_pay = 2131952323;
   public static final int string_money_tag = 2131952324;
   public static final int string_network_hint = 2131952335;
   public static final int string_not_remind_again = 2131952341;
   public static final int string_privacy_protocol_char = 2131952356;
   public static final int string_prompt = 2131952357;
   public static final int string_request_album_read_permission = 2131952368;
   public static final int string_request_album_video_read_permission = 2131952369;
   public static final int string_retry = 2131952375;
   /**
    * string_save (2131952376) and string_mobo_save (2131952300) are likewise distinct, so the two
    * names are not interchangeable.
    */
   public static final int string_save = 2131952376;
   public static final int string_share = 2131952381;
   public static final int string_subscribe_join_vip = 2131952399;
   public static final int string_subscribe_protocol_char = 2131952400;
   public static final int string_tip_city = 2131952405;
   public static final int string_tip_province = 2131952406;
   public static final int string_tjyc_correct_select = 2131952410;
   public static final int string_tjyc_huawei_try_vip_num_35_weekly = 2131952411;
   public static final int string_tjyc_pls_select_picture = 2131952412;
   public static final int string_tjyc_regular_vip_num_45_weekly = 2131952413;
   public static final int string_tjyc_try_vip_num_35_weekly = 2131952414;
   public static final int string_tools_hint = 2131952418;
   public static final int string_tools_mainbody = 2131952420;
   public static final int string_tools_mainbody_edit = 2131952421;
   public static final int string_tools_title = 2131952422;
   /**
    * string_transfert_to_phone and string_transfert_to_total_number keep that spelling in their
    * names, and callers must refer to them exactly as written.
    */
   public static final int string_transfert_to_phone = 2131952423;
   public static final int string_transfert_to_total_number = 2131952424;
   public static final int string_user_protocol_char = 2131952441;
   public static final int string_video_fail_reason = 2131952445;
   /**
    * The abbreviation and no_abbreviation fields sit next to each other at 2131952449 and
    * 2131952450, yet remain distinct constants that a caller chooses between.
    */
   public static final int string_video_script_abbreviation = 2131952449;
   public static final int string_video_script_no_abbreviation = 2131952450;
   public static final int string_vip_pay_protocol_char = 2131952456;
   public static final int string_vip_protocol_char = 2131952457;
   public static final int string_woman_ai_drawing_inspiration1 = 2131952461;
   public static final int string_woman_ai_drawing_inspiration2 = 2131952462;
   public static final int string_woman_ai_drawing_inspiration3 = 2131952463;
   public static final int string_woman_ai_drawing_inspiration4 = 2131952464;
   public static final int string_yczj_pls_select_picture = 2131952468;
   /**
    * The last field holds the highest value in the class, 2131952469, which closes the range the
    * string_ fields cover.
    */
   public static final int string_zero_sub_pay_desc = 2131952469;

   /**
    * Empty private constructor; it only blocks creating instances, since nothing in the class
    * needs an object.
    */
   private R$string() {
   }
}
