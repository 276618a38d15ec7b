/*
 * Holds integer resource IDs for drawables, one public static final int per name, for Android APIs
 * that take a drawable resource ID, such as View.setBackgroundResource or
 * ContextCompat.getDrawable. Nothing here has state or behaviour; callers only read the fields.
 * Because each field is a static final int set from a literal, javac treats it as a compile-time
 * constant and copies the number into every class that reads it. A changed value therefore reaches
 * a caller only once that caller is recompiled. The numbers must match the compiled resource
 * table, or a lookup will find the wrong drawable or none.
 */
package com.belmevel.baselib;

public final class R$drawable {
    /**
     * Lowest ID in the list. The last field holds 2131231576, and 2131231576 - 2131230855 = 721,
     * while only 161 fields are declared. The values are therefore not consecutive, and code must
     * never compute one ID from another by adding an offset. Always read the named field instead.
     */
    public static final int crop_frame_background = 2131230855;
    public static final int cursor_color = 2131230859;
    public static final int custom_seekbar_progress = 2131230861;
    public static final int custom_seekbar_thumb = 2131230863;
    public static final int download_manager_white = 2131230909;
    public static final int draw_edit_to_img_btn_background = 2131230910;
    public static final int drawable_313131_placeholder = 2131230911;
    /**
     * Each gradient_ field is a separate ID like any other here. The digits inside a name are part
     * of the identifier and carry no meaning for the code that reads the int. Keep any new field
     * in alphabetical place with a value between its neighbours, so the rising order and
     * uniqueness still hold.
     */
    public static final int gradient_00000000_to_000000 = 2131230992;
    public static final int gradient_00000000_to_86_000000 = 2131230993;
    public static final int gradient_000000_to_60000000 = 2131230994;
    public static final int gradient_00121212_to_121212 = 2131230995;
    public static final int gradient_00121212_to_cc121212 = 2131230996;
    public static final int gradient_00ffffff_to_80_111111 = 2131230997;
    public static final int gradient_0_000000_to_90_000000_round12 = 2131230998;
    public static final int gradient_272727_to_111111_round8 = 2131230999;
    public static final int gradient_283659_to_2f2959_round21 = 2131231000;
    public static final int gradient_38121212_to_121212 = 2131231001;
    public static final int gradient_53000000_to_000000 = 2131231003;
    public static final int gradient_5b88fe_to_725fff_round12 = 2131231005;
    public static final int gradient_5b88fe_to_735dff = 2131231006;
    public static final int gradient_5b88fe_to_735dff_bottom_round12 = 2131231007;
    public static final int gradient_5b88fe_to_735dff_round15 = 2131231008;
    public static final int gradient_5b88fe_to_735dff_round18 = 2131231009;
    public static final int gradient_5b88fe_to_735dff_round21 = 2131231010;
    public static final int gradient_5b88fe_to_735dff_round6 = 2131231011;
    public static final int gradient_5b88fe_to_735dff_round_1_5 = 2131231012;
    public static final int gradient_8cf0f2_to_a0ccff_round21 = 2131231013;
    public static final int gradient_8cf0f2_to_a0ccff_round26 = 2131231014;
    public static final int gradient_cc121212_to_121212 = 2131231018;
    /**
     * The value is used just as it stands. Android resource APIs treat 0 as "no resource", and
     * every value here is a large positive int. A caller that keeps one of these in a field can
     * still use 0 as an "unset" marker without clashing.
     */
    public static final int icon_round_close_30dp = 2131231041;
    public static final int layer_guide_select_button = 2131231048;
    /**
     * Has its own ID, one above the previous field (2131231049 against 2131231048). A call that
     * passes one of the two gets only that entry, and nothing is shared between them.
     */
    public static final int layer_guide_select_button_test = 2131231049;
    public static final int layer_history_edit_disabled_edit_button = 2131231050;
    public static final int layer_history_edit_enable_edit_button = 2131231051;
    public static final int layer_video_play_progress_bar = 2131231057;
    public static final int player_selector_button = 2131231130;
    public static final int ps_image_placeholder = 2131231175;
    /**
     * Like all fields here, this only names an entry. What the drawable does when the view's state
     * changes is defined by the resource, not by this int. Swapping this constant for a neighbour
     * compiles without error but shows a different drawable at run time.
     */
    public static final int selector_age_cb_checked = 2131231198;
    public static final int selector_born_ppt_enabled_21dp = 2131231203;
    public static final int selector_born_video_3160fa_b140ea_enabled_6dp = 2131231204;
    public static final int selector_born_video_enabled_21dp = 2131231205;
    public static final int selector_font_type_face_checked = 2131231212;
    public static final int selector_history_edit_enabled = 2131231217;
    public static final int selector_item_cb_checked = 2131231221;
    public static final int selector_login_btn_enable = 2131231223;
    public static final int selector_picture_select_checked = 2131231237;
    /**
     * The shape_ block runs from here to the field before the first solid_ entry. Its values keep
     * rising in name order, for example 2131231252 here and 2131231481 for
     * shape_vertical_gradient.
     */
    public static final int shape_1c294c_round14 = 2131231252;
    public static final int shape_1d1d1d_round12 = 2131231253;
    public static final int shape_1d1d1d_round14 = 2131231254;
    public static final int shape_8_corner_store_2_7076ff = 2131231255;
    public static final int shape_city_dialog_bg = 2131231262;
    public static final int shape_city_dialog_bg_v2 = 2131231263;
    public static final int shape_comment_tag_corner_10dp = 2131231264;
    public static final int shape_comment_tag_corner_10dp_2e2e2e = 2131231265;
    public static final int shape_corner_000000_solid_vertical_16dp = 2131231266;
    public static final int shape_corner_10dp_66000000 = 2131231267;
    public static final int shape_corner_12dp_66000000 = 2131231270;
    public static final int shape_corner_3160fa_b140ea_7dp = 2131231285;
    public static final int shape_corner_3160fa_b140ea_black_6dp = 2131231286;
    public static final int shape_corner_50_black_16dp = 2131231293;
    public static final int shape_corner_515151_21dp_line = 2131231294;
    public static final int shape_corner_black_22dp = 2131231303;
    public static final int shape_corner_gradient_12dp = 2131231307;
    public static final int shape_corner_gradient_22dp = 2131231309;
    public static final int shape_corner_gradient_26dp = 2131231310;
    public static final int shape_corner_gradient_8dp = 2131231312;
    public static final int shape_corner_gradient_blue_12dp = 2131231315;
    public static final int shape_corner_gradient_dark_22dp = 2131231318;
    public static final int shape_corner_gradient_enabled_22dp = 2131231320;
    public static final int shape_corner_gradient_enabled_6dp = 2131231321;
    public static final int shape_corner_lr_solid_white_16dp = 2131231326;
    public static final int shape_corner_solid_000000_15dp = 2131231328;
    public static final int shape_corner_solid_0_12_0_6dp = 2131231329;
    public static final int shape_corner_solid_0_16_0_10dp = 2131231330;
    public static final int shape_corner_solid_10dp = 2131231331;
    public static final int shape_corner_solid_121212_top_left_right_16dp = 2131231334;
    public static final int shape_corner_solid_12dp = 2131231335;
    public static final int shape_corner_solid_16_0_10_0dp = 2131231337;
    public static final int shape_corner_solid_16dp = 2131231338;
    public static final int shape_corner_solid_1c294c_12dp = 2131231339;
    public static final int shape_corner_solid_1d1d1d_12dp = 2131231340;
    public static final int shape_corner_solid_242733_15dp = 2131231345;
    public static final int shape_corner_solid_2771cd_12dp = 2131231347;
    public static final int shape_corner_solid_2d2d2d_15dp = 2131231349;
    public static final int shape_corner_solid_2e2e2e_16dp = 2131231350;
    public static final int shape_corner_solid_2e2e2e_6dp = 2131231351;
    public static final int shape_corner_solid_2e2e2e_8dp = 2131231352;
    public static final int shape_corner_solid_2e2e2e_top_16dp = 2131231353;
    public static final int shape_corner_solid_333333_15dp = 2131231355;
    public static final int shape_corner_solid_45121212_16dp = 2131231357;
    public static final int shape_corner_solid_464646_22dp = 2131231358;
    public static final int shape_corner_solid_50_000000 = 2131231359;
    /**
     * Name is used exactly as written. Any XML or Java reference must spell it the same way, or
     * the reference will not resolve at build time.
     */
    public static final int shape_corner_solid_5b88fr_6dp = 2131231360;
    public static final int shape_corner_solid_gray_22dp = 2131231376;
    public static final int shape_corner_solid_gray_stroke_blue_12dp = 2131231379;
    public static final int shape_corner_solid_stroke_12dp = 2131231384;
    public static final int shape_corner_solid_stroke_18dp = 2131231387;
    public static final int shape_corner_solid_stroke_7dp = 2131231391;
    public static final int shape_corner_solid_top_left_right_2e2e2e_16dp = 2131231400;
    public static final int shape_corner_solid_white_28dp = 2131231402;
    public static final int shape_corner_solid_white_8dp = 2131231403;
    public static final int shape_corner_speak_gradient_22dp = 2131231404;
    public static final int shape_corner_store_2_725fff_12 = 2131231405;
    public static final int shape_corner_stroke_black_12dp = 2131231409;
    public static final int shape_dash_line = 2131231412;
    public static final int shape_edit_corner_solid_16dp = 2131231413;
    public static final int shape_font_size_solid_corner_stroke_12dp = 2131231416;
    public static final int shape_input_indicator = 2131231417;
    public static final int shape_solid_353434_corner_11dp = 2131231424;
    public static final int shape_solid_black_corner_stroke_6dp = 2131231426;
    public static final int shape_solid_black_vertical_0_76_gradient = 2131231427;
    public static final int shape_solid_black_vertical_76_0_gradient = 2131231428;
    public static final int shape_solid_corner_4dp = 2131231430;
    public static final int shape_solid_corner_6dp = 2131231431;
    public static final int shape_solid_gray_corner_12dp = 2131231433;
    public static final int shape_solid_gray_corner_20dp = 2131231434;
    public static final int shape_solid_gray_corner_6dp = 2131231435;
    public static final int shape_solid_gray_corner_stroke_12dp = 2131231436;
    public static final int shape_solid_gray_corner_stroke_1d1d1d_12dp = 2131231437;
    public static final int shape_solid_gray_corner_stroke_purple_12dp = 2131231438;
    public static final int shape_solid_gray_horizontal_gradient = 2131231439;
    public static final int shape_solid_purple_corner_stroke_purple_12dp = 2131231441;
    public static final int shape_solid_purple_corner_stroke_purple_14dp = 2131231442;
    public static final int shape_solid_purple_cursor = 2131231443;
    public static final int shape_solid_white_bottom_corner_12dp = 2131231444;
    public static final int shape_solid_white_corner_12dp = 2131231445;
    public static final int shape_solid_white_corner_18dp = 2131231446;
    public static final int shape_solid_white_corner_24dp = 2131231447;
    public static final int shape_solid_white_corner_32dp = 2131231448;
    public static final int shape_solid_white_horizontal_gradient = 2131231449;
    public static final int shape_solid_white_top_corner_12dp = 2131231450;
    public static final int shape_solid_white_vertical_0_255_gradient = 2131231451;
    public static final int shape_solid_white_vertical_gradient = 2131231452;
    public static final int shape_solid_yellow_horizontal_gradient = 2131231453;
    public static final int shape_stroke_solid_corner_6dp = 2131231460;
    public static final int shape_tbl_corner_solid_8dp = 2131231466;
    public static final int shape_tlr_corner_solid_12dp = 2131231470;
    public static final int shape_tlr_corner_solid_14dp = 2131231471;
    public static final int shape_tlr_corner_solid_15dp = 2131231472;
    public static final int shape_tlr_corner_solid_16dp = 2131231473;
    public static final int shape_tran_0_item_translate = 2131231478;
    public static final int shape_trans_0 = 2131231479;
    public static final int shape_vertical_gradient = 2131231481;
    /**
     * The solid_ and stroke_ fields keep the same rule as the rest: a larger value never comes
     * before a smaller one. A search through the values by binary search over this declaration
     * order would therefore stay valid.
     */
    public static final int solid_img_contrast_line = 2131231487;
    public static final int solid_round10_656565 = 2131231494;
    public static final int solid_round12_2a2a2a = 2131231497;
    public static final int solid_round12_434343 = 2131231499;
    public static final int solid_round16_353434 = 2131231520;
    public static final int solid_round21_272727 = 2131231529;
    public static final int solid_round21_5b88fe = 2131231532;
    public static final int solid_round21_725fff = 2131231534;
    public static final int solid_round22_484848 = 2131231540;
    public static final int solid_round22_999999 = 2131231541;
    public static final int solid_round2_80000000 = 2131231544;
    public static final int solid_round4_292929 = 2131231545;
    public static final int solid_round7_ffffff = 2131231548;
    public static final int solid_round8_202020 = 2131231552;
    public static final int solid_round_5_5_e63535 = 2131231561;
    public static final int stroke_1_709dff_solid_f6f8ff_round21 = 2131231568;
    /**
     * Paired with the field below. The two IDs differ by one, 2131231575 and 2131231576, and are
     * still separate entries. Code that switches between them must pass the exact constant for
     * each state rather than adding 1 to the other.
     */
    public static final int white_radius_select = 2131231575;
    /**
     * Highest ID in the list, which ends the rising sequence that starts at 2131230855.
     */
    public static final int white_radius_unselect = 2131231576;

    /**
     * Private so no instance can be made from outside, since every member is static. Together with
     * the final class, it leaves the constants reachable only as R$drawable.name.
     */
    private R$drawable() {}
}
