/*
 * Holds int identifiers for the module's views, as constants under the names the layouts use.
 * PelviNorActivity.inflateContentView looks up nine of them in activity_ai_pic_mosaic and throws,
 * naming the id, when any is missing.
 */
package com.belmevel.libaipicmosaic;

public final class R$id {
    /**
     * First lookup in inflateContentView; its view becomes comparisonImage, which plays the
     * before/after comparison.
     */
    public static final int ai_auto_comparison = 2131361895;
    public static final int ai_box_born_click = 2131361908;
    public static final int ai_box_load = 2131361915;
    public static final int ai_box_seek_bar = 2131361926;
    public static final int ai_box_smear = 2131361929;
    /**
     * Looked up second; this top bar forwards history clicks to onHistorySkip.
     */
    public static final int ai_box_top_bar = 2131361935;
    public static final int bottom_interval_v = 2131362043;
    public static final int c_show_pic = 2131362128;
    public static final int card_data = 2131362152;
    public static final int cb_img_video_edit = 2131362201;
    public static final int container_failed = 2131362327;
    public static final int container_failed_violation = 2131362329;
    public static final int container_inline = 2131362337;
    public static final int container_making = 2131362342;
    public static final int container_success = 2131362352;
    public static final int container_top_bar = 2131362354;
    public static final int empty_data_hint_view = 2131362478;
    /**
     * Group looked up third, held by the binding as defaultGroup.
     */
    public static final int group_default_view = 2131362662;
    public static final int img_change_normal = 2131362752;
    public static final int img_corruption = 2131362776;
    public static final int img_guide_hand = 2131362820;
    public static final int img_normal_pic = 2131362883;
    public static final int img_page_close = 2131362885;
    public static final int img_pic = 2131362891;
    public static final int img_pop_close = 2131362908;
    public static final int img_remind = 2131362923;
    public static final int img_tool_more = 2131363005;
    public static final int img_wg = 2131363039;
    public static final int lottie_failed = 2131363222;
    public static final int lottie_head = 2131363224;
    public static final int pic_mosaic_history_rv = 2131363407;
    public static final int rv_pic = 2131363640;
    public static final int tab_layout = 2131363805;
    /**
     * Its TextView becomes uploadButton, the only view onClick acts on.
     */
    public static final int tv_click_upload = 2131364095;
    public static final int tv_eraser = 2131364181;
    public static final int tv_failed = 2131364190;
    public static final int tv_failed_violation = 2131364192;
    public static final int tv_i_know = 2131364262;
    public static final int tv_inline = 2131364271;
    public static final int tv_making = 2131364322;
    public static final int tv_page_title = 2131364394;
    public static final int tv_pic_save = 2131364411;
    public static final int tv_pic_share = 2131364412;
    /**
     * tv_remind and tv_test_enhance, looked up fifth and sixth, are only bound, not read, in
     * PelviNorActivity.
     */
    public static final int tv_remind = 2131364483;
    public static final int tv_retry = 2131364501;
    public static final int tv_test_enhance = 2131364572;
    public static final int tv_tips = 2131364583;
    public static final int tv_video_date_time = 2131364627;
    public static final int tv_video_title = 2131364640;
    public static final int v_zw = 2131364705;
    /**
     * view_bottom_bg, view_holder and view_mask are the last three lookups and are bound as plain
     * Views; any one missing still makes inflation throw.
     */
    public static final int view_bottom_bg = 2131364751;
    public static final int view_check_area = 2131364757;
    public static final int view_control_bg = 2131364766;
    public static final int view_cover_bg = 2131364767;
    public static final int view_dot = 2131364771;
    public static final int view_holder = 2131364780;
    public static final int view_mask = 2131364789;
    public static final int view_pager = 2131364797;
    public static final int view_status_bar = 2131364818;

    /**
     * The class only holds constants and is never instantiated.
     */
    private R$id() {
    }
}
