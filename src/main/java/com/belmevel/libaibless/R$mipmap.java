/*
 * Collects mipmap-named compile-time int constants with the 0x7f10 prefix, in alphabetical order
 * with ascending values. Because they are constant expressions, javac inlines them and they can
 * serve as switch case labels.
 */
package com.belmevel.libaibless;

public final class R$mipmap {
    public static final int add_ave_img = 0x7f100000;
    public static final int add_img_light = 0x7f100002;
    public static final int ai_bless_home_times = 0x7f100008;
    public static final int ai_bless_reason_application_n = 0x7f100009;
    public static final int ave_human_face = 0x7f100022;
    public static final int close_white_new = 0x7f100031;
    public static final int dubbing_without_blessing = 0x7f100071;
    public static final int edit_del_icon = 0x7f100073;
    public static final int images_img_video_onemore = 0x7f10010e;
    public static final int img_bless_example = 0x7f100123;
    /**
     * The four img_example_right_ constants have the consecutive values 0x7f100125 through
     * 0x7f100128. Nothing here links them except their names, so refer to each by its field.
     */
    public static final int img_example_right_1 = 0x7f100125;
    public static final int img_example_right_2 = 0x7f100126;
    public static final int img_example_right_3 = 0x7f100127;
    public static final int img_example_right_4 = 0x7f100128;
    /**
     * The img_example_wrong_ set likewise runs from 0x7f100129 to 0x7f10012c, directly after the
     * right set.
     */
    public static final int img_example_wrong_1 = 0x7f100129;
    public static final int img_example_wrong_2 = 0x7f10012a;
    public static final int img_example_wrong_3 = 0x7f10012b;
    public static final int img_example_wrong_4 = 0x7f10012c;
    public static final int lzcg_img = 0x7f100199;
    public static final int me_edit_icon = 0x7f10019a;
    public static final int me_editclose_icon = 0x7f10019b;
    public static final int me_voice_ave = 0x7f10019d;
    public static final int me_voice_ave_edit = 0x7f10019e;
    public static final int more_lg_img = 0x7f1001a5;
    /**
     * The start and stop constants are a pair with adjacent values.
     */
    public static final int movin_replay_start = 0x7f1001ad;
    public static final int movin_replay_stop = 0x7f1001ae;
    public static final int newyear_longbtn = 0x7f1001c9;
    public static final int newyear_samllbtn = 0x7f1001ca;
    public static final int pic_sing_movin_replay_sc = 0x7f100222;
    /**
     * The record_ group is not contiguous: no constant here takes 0x7f100252, which lies between
     * record_initiate_btn_radio and record_re_record_btn.
     */
    public static final int record_initiate_btn = 0x7f100250;
    public static final int record_initiate_btn_radio = 0x7f100251;
    public static final int record_re_record_btn = 0x7f100253;
    public static final int record_stop_btn = 0x7f100254;
    public static final int record_voice_bg = 0x7f100255;
    public static final int small_btn = 0x7f100277;
    private R$mipmap() {}
}
