/*
 * Groups view id constants under their layout names, such as the history list, the comparison
 * image and the top bar buttons. Each one is a static final int with a constant initializer, so
 * Java inlines the value into any code that reads it, and a changed value needs those callers
 * recompiled. The private constructor makes the class a namespace only.
 */
package com.belmevel.libaipicenhance;

public final class R$id {
    public static final int ai_auto_comparison = 0x7f0a0067;
    public static final int ai_box_points = 0x7f0a0081;
    public static final int card_data = 0x7f0a0168;
    public static final int cb_pic_enhance_edit = 0x7f0a01a2;
    public static final int container_failed = 0x7f0a0217;
    public static final int container_making = 0x7f0a0226;
    public static final int container_top_bar = 0x7f0a0232;
    /**
     * Looked up first in AiSelreRenActivity, so it is the one reported when it is missing, even
     * if later views are missing too.
     */
    public static final int frame_container = 0x7f0a033a;
    public static final int frame_img_container = 0x7f0a033d;
    public static final int img_comparison = 0x7f0a03d3;
    public static final int img_history = 0x7f0a0408;
    public static final int img_more = 0x7f0a0435;
    public static final int img_normal_pic = 0x7f0a0443;
    public static final int img_page_close = 0x7f0a0445;
    public static final int include_empty = 0x7f0a04e5;
    public static final int linear_bottom_view = 0x7f0a0523;
    public static final int linear_save = 0x7f0a0550;
    public static final int linear_share = 0x7f0a0554;
    public static final int lottie_failed = 0x7f0a0596;
    public static final int lottie_head = 0x7f0a0598;
    public static final int recycler_view_history = 0x7f0a06b6;
    public static final int tv_date_time = 0x7f0a092f;
    public static final int tv_failed = 0x7f0a095e;
    public static final int tv_making = 0x7f0a09e2;
    public static final int tv_page_title = 0x7f0a0a2a;
    public static final int tv_remind = 0x7f0a0a83;
    public static final int tv_retry = 0x7f0a0a95;
    public static final int tv_test_enhance = 0x7f0a0adc;
    public static final int tv_tool_delete = 0x7f0a0aef;
    public static final int tv_tool_report = 0x7f0a0af0;
    public static final int tv_upload_tag = 0x7f0a0b04;
    public static final int view_bottom_bg = 0x7f0a0b8f;
    public static final int view_check_area = 0x7f0a0b95;
    public static final int view_click = 0x7f0a0b98;
    public static final int view_click_upload = 0x7f0a0b9b;
    public static final int view_top_bar = 0x7f0a0bd7;

    /**
     * Private and empty, so the constants are reached only through the class name and no instance
     * is ever created.
     */
    private R$id() {
    }
}
