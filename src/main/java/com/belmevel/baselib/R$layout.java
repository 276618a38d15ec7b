/*
 * Maps layout names to the integer resource identifiers that Android APIs such as
 * LayoutInflater.inflate and Activity.setContentView accept, so code can pick a layout by name
 * instead of writing the number. The class holds only public static final int constants and a
 * private constructor, so there is no state and no call order to keep. The values are distinct and
 * rise in declaration order. They are compile-time constants, so the Java compiler copies each
 * value into every class that reads it, and a changed number reaches those classes only after they
 * are recompiled.
 */
package com.belmevel.baselib;

/**
 * The class is final and its constructor is private, so it is reached only through its static
 * fields. None of the values is 0, so callers can keep 0 as a "no layout" marker without clashing
 * with a real entry. Because each field is a constant expression, it can serve as a case label in
 * a switch over a layout identifier.
 */
public final class R$layout {
    /**
     * Neighbouring fields are not always neighbouring numbers: this one is 2131558464 and the next
     * is 2131558475. No layout can be reached by adding an offset to another one's identifier, so
     * each must be named by its field.
     */
    public static final int activity_ai_pic_dance_pic_restore = 2131558464;
    public static final int activity_ai_pic_sing_pic_restore = 2131558475;
    public static final int activity_crop_image = 2131558495;
    public static final int activity_crop_pic = 2131558496;
    public static final int activity_protocol_web = 2131558522;
    public static final int activity_select_picture = 2131558540;
    public static final int activity_select_video = 2131558541;
    public static final int activity_transfer_vip = 2131558549;
    public static final int activity_web_page = 2131558553;
    public static final int feedback_item = 2131558626;
    public static final int item_add_select_picture = 2131558708;
    public static final int item_ai_box_mix_video_frame_clip_result_layout = 2131558712;
    public static final int item_ai_box_video_frame_clip_load_layout = 2131558713;
    public static final int item_ai_box_video_frame_clip_load_success_layout = 2131558714;
    public static final int item_ai_box_video_frame_clip_result_layout = 2131558715;
    public static final int item_crop_pic_choose_size = 2131558746;
    public static final int item_pic_sing_preview_layout = 2131558791;
    public static final int item_select_picture = 2131558808;
    public static final int item_three_pic = 2131558816;
    public static final int layout_ai_born_text_view = 2131558836;
    public static final int layout_ai_box_born_click_view = 2131558839;
    public static final int layout_ai_box_caption_config_view = 2131558840;
    public static final int layout_ai_box_control_video_view = 2131558841;
    public static final int layout_ai_box_download_failed_item_view = 2131558842;
    public static final int layout_ai_box_download_failed_page_view = 2131558843;
    /**
     * The _v2 entry has its own identifier, 2131558844, one above the unsuffixed page view.
     * Nothing in this class switches between the two, so callers choose a variant by naming the
     * field.
     */
    public static final int layout_ai_box_download_failed_page_view_v2 = 2131558844;
    public static final int layout_ai_box_mix_video_clip_view = 2131558852;
    public static final int layout_ai_box_points_view = 2131558857;
    public static final int layout_ai_box_script_content_view = 2131558858;
    public static final int layout_ai_box_smear_image_view = 2131558860;
    public static final int layout_ai_box_top_bar_view = 2131558861;
    public static final int layout_ai_box_video_clip_view = 2131558862;
    public static final int layout_ai_box_video_load_clip_view = 2131558863;
    public static final int layout_ai_box_voice_button = 2131558865;
    public static final int layout_ai_camera_video_view = 2131558866;
    public static final int layout_born_history_tab_item = 2131558882;
    /**
     * This _v2 entry is 2131558883, directly after the unsuffixed tab item. The two share a type
     * but select different layouts.
     */
    public static final int layout_born_history_tab_item_v2 = 2131558883;
    public static final int layout_empty_state = 2131558885;
    public static final int layout_guide_video_component = 2131558898;
    public static final int layout_guide_video_load_component = 2131558899;
    public static final int layout_loading_pop_view = 2131558902;
    public static final int layout_pop_sequel_video_play = 2131558908;
    public static final int layout_robot_loading_pop_view = 2131558909;
    public static final int network_error = 2131558969;
    public static final int permission_layout = 2131558986;
    public static final int player_layout_view_item = 2131558991;
    public static final int pop_abbreviation_context_tool = 2131558992;
    public static final int pop_agree_cancel = 2131558994;
    public static final int pop_audio_born_remind = 2131559005;
    public static final int pop_audio_catch_born_remind = 2131559006;
    public static final int pop_cannot_find_order_tip_layout = 2131559014;
    public static final int pop_cannot_transfer_tip_layout = 2131559015;
    public static final int pop_chose_city_list = 2131559020;
    public static final int pop_comment_reminder = 2131559021;
    public static final int pop_comment_star_reminder = 2131559022;
    public static final int pop_corner_video_preview = 2131559023;
    public static final int pop_delete_remind = 2131559027;
    public static final int pop_detail_more_tools = 2131559028;
    public static final int pop_detail_prompt = 2131559029;
    public static final int pop_feedback_window = 2131559033;
    public static final int pop_find_order = 2131559034;
    public static final int pop_find_order_by_service_tip_layout = 2131559035;
    public static final int pop_free_count_over = 2131559037;
    public static final int pop_func_use_perm = 2131559041;
    public static final int pop_history_context_tool = 2131559043;
    public static final int pop_history_context_tool_copy = 2131559044;
    public static final int pop_history_context_tool_copy_on = 2131559045;
    public static final int pop_illegal_word_reminder = 2131559047;
    public static final int pop_input_illegal_reminder = 2131559049;
    public static final int pop_kf_teach = 2131559050;
    public static final int pop_layout_reminder = 2131559051;
    public static final int pop_layout_top_reminder = 2131559053;
    public static final int pop_oppo_comment_reminder = 2131559062;
    public static final int pop_permission_set_reminder = 2131559067;
    public static final int pop_picture_detail = 2131559069;
    public static final int pop_picture_illegal_reminder = 2131559070;
    public static final int pop_picture_preview = 2131559071;
    public static final int pop_protocol = 2131559079;
    public static final int pop_regular_vip_pic_count_over = 2131559081;
    public static final int pop_report_delete_layout = 2131559082;
    public static final int pop_select_corner_video_preview = 2131559084;
    public static final int pop_service_update = 2131559086;
    public static final int pop_transfer_times_tip_layout = 2131559093;
    public static final int pop_video_analysis = 2131559095;
    public static final int pop_video_born_remind = 2131559097;
    public static final int pop_video_illegal_report = 2131559100;
    public static final int top_title_layout = 2131559159;
    public static final int view_toast_custom = 2131559160;
    public static final int widget_drag_listen_layout = 2131559162;
    public static final int widget_layout_inter_base_tool_bar = 2131559165;
    public static final int widget_layout_select_pic_inter_base_tool_bar = 2131559170;
    public static final int widget_layout_voice_pop_tool = 2131559171;

    /**
     * Private and empty, so the class cannot be instantiated. Together with final, this leaves the
     * constants as its only use.
     */
    private R$layout() {
    }
}
