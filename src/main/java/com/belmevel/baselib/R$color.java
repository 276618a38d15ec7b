/*
 * Maps color resource names to the integer IDs Android uses to resolve them at runtime, for
 * example through Context.getColor or ContextCompat.getColor, which return the ARGB value for the
 * current configuration. A constant stores only the ID and never the color, so no code here reads
 * the hex digits in a field name. Every ID begins with 0x7F06, the color type in Android's
 * package-type-entry layout. The fields follow neither name order nor ID order, so code must not
 * assume either.
 */
package com.belmevel.baselib;

/**
 * Java source refers to this top-level class as R$color, with the dollar sign as part of its name.
 * Its fields are static final int literals that javac inlines into every class that reads them, so
 * a changed ID only reaches callers once they are recompiled.
 */
public final class R$color
{
    /**
     * Renaming a resource renames its field and breaks callers at compile time, while the color a
     * name points to can change without touching its ID here.
     */
    public static final int color_00FF00 = 0x7F060031;

    public static final int color_046ACF = 0x7F060032;

    /**
     * IDs skip 0x7F060033 and 0x7F060034 between color_046ACF and this field; gaps like this recur
     * throughout, so no ID may be computed by adding to a neighbour's.
     */
    public static final int color_0_000000 = 0x7F060035;

    public static final int color_0_121212 = 0x7F060036;

    public static final int color_0_272727 = 0x7F060037;

    public static final int color_0_FFF = 0x7F060038;

    public static final int color_101010        = 0x7F060039;
    public static final int color_111111        = 0x7F06003C;
    public static final int color_121212        = 0x7F06003D;
    public static final int color_123DAF        = 0x7F06003E;
    public static final int color_131314        = 0x7F06003F;
    public static final int color_191919        = 0x7F060044;
    /**
     * Eight-digit suffixes such as 1A394749 sit beside six-digit ones; the suffix length changes
     * nothing in Java, where each field is just an int ID.
     */
    public static final int color_1A394749      = 0x7F060046;
    public static final int color_1A57B666      = 0x7F060047;
    public static final int color_1A57DC        = 0x7F060048;
    public static final int color_1A626262      = 0x7F060049;
    public static final int color_1B1C1E        = 0x7F06004B;
    public static final int color_1C294C        = 0x7F06004C;
    /**
     * color_202020 is declared before color_200AFF yet has the higher ID, 0x7F060051 against
     * 0x7F060050, and color_1D1D1D follows both with 0x7F06004D.
     */
    public static final int color_202020        = 0x7F060051;
    public static final int color_200AFF        = 0x7F060050;
    public static final int color_1D1D1D        = 0x7F06004D;
    /**
     * black, colorMainTheme and white are declared together but have IDs far apart: 0x7F060021,
     * 0x7F060030 and 0x7F06053A. They resolve like any other color ID.
     */
    public static final int black=0x7F060021;
    public static final int colorMainTheme=0x7F060030;
    public static final int white=0x7F06053A;

    /**
     * Names with an underscore after a leading number, such as color_20_000000, are distinct
     * fields from the all-hex names around them.
     */
    public static final int color_20_000000   = 0x7F060053;
    public static final int color_222222      = 0x7F060054;
    public static final int color_242733      = 0x7F060058;
    public static final int color_252525      = 0x7F06005A;
    public static final int color_26386A      = 0x7F06005C;
    public static final int color_272727      = 0x7F06005E;
    public static final int color_2771CD      = 0x7F06005F;
    public static final int color_283659      = 0x7F060060;
    public static final int color_292929      = 0x7F060061;
    public static final int color_2A2A2A      = 0x7F060062;
    public static final int color_2B2B2B      = 0x7F060065;
    public static final int color_2B2D58      = 0x7F060066;
    public static final int color_2D2D2D      = 0x7F06006A;
    public static final int color_2E2E2E      = 0x7F06006C;
    public static final int color_2F2959      = 0x7F06006E;
    public static final int color_313131      = 0x7F060072;
    public static final int color_3160FA      = 0x7F060073;
    public static final int color_333333      = 0x7F060076;
    public static final int color_334E84      = 0x7F060078;
    public static final int color_353054      = 0x7F06007B;
    public static final int color_353434      = 0x7F06007D;
    public static final int color_373737      = 0x7F060080;
    public static final int color_38325F      = 0x7F060081;
    public static final int color_38_121212 = 0x7F060083;
    public static final int color_3B3B3B    = 0x7F060086;

    public static final int color_3E3E3E = 0x7F06008B;

    public static final int color_4060B5        = 0x7F06008F;
    public static final int color_414141        = 0x7F060091;
    public static final int color_414441        = 0x7F060092;
    /**
     * color_41464b uses lower-case hex letters. Java field names are case-sensitive, so callers
     * must match that case exactly.
     */
    public static final int color_41464b        = 0x7F060093;
    public static final int color_41CBFF        = 0x7F060094;
    public static final int color_434343        = 0x7F060097;
    public static final int color_4546A4        = 0x7F06009A;
    public static final int color_45_121212     = 0x7F06009B;
    public static final int color_464646        = 0x7F06009C;
    public static final int color_484848        = 0x7F06009E;
    public static final int color_4A4095        = 0x7F06009F;
    /**
     * color_4D000000 at 0x7F0600A4 is a separate field from color_4E4E4E at 0x7F0600A5; a shared
     * leading digit pattern never links two IDs.
     */
    public static final int color_4D000000      = 0x7F0600A4;
    public static final int color_4E4E4E        = 0x7F0600A5;
    public static final int color_4b4b4b        = 0x7F0600A7;
    /**
     * The color_50_ group holds four fields, 0x7F0600A8 to 0x7F0600AB, each resolved
     * independently.
     */
    public static final int color_50_000000     = 0x7F0600A8;
    public static final int color_50_1D1D1D     = 0x7F0600A9;
    public static final int color_50_3160FA     = 0x7F0600AA;
    public static final int color_50_B140EA     = 0x7F0600AB;
    public static final int color_515151        = 0x7F0600AD;
    public static final int color_535353        = 0x7F0600AF;
    public static final int color_53_000000     = 0x7F0600B0;
    public static final int color_565656        = 0x7F0600B4;
    public static final int color_575757        = 0x7F0600B6;
    public static final int color_595959        = 0x7F0600B9;
    public static final int color_5B88FE        = 0x7F0600BB;
    public static final int color_5E5E5E        = 0x7F0600BE;
    public static final int color_60_000000     = 0x7F0600C1;
    public static final int color_646464        = 0x7F0600C3;
    public static final int color_656565        = 0x7F0600C5;
    public static final int color_66000000      = 0x7F0600C6;
    public static final int color_666472        = 0x7F0600C7;
    public static final int color_6782FF        = 0x7F0600C9;
    public static final int color_6B68FC        = 0x7F0600CA;
    public static final int color_6B6BFF        = 0x7F0600CB;
    public static final int color_6B80FF        = 0x7F0600CC;
    public static final int color_6C6C6C        = 0x7F0600CD;
    public static final int color_6E63FA        = 0x7F0600CE;
    public static final int color_6E6E6E        = 0x7F0600D0;
    public static final int color_6E74EE        = 0x7F0600D1;
    public static final int color_7062FE        = 0x7F0600D8;
    public static final int color_706F6F        = 0x7F0600D9;
    public static final int color_707070        = 0x7F0600DA;
    public static final int color_709DFF        = 0x7F0600DB;
    public static final int color_70_000000     = 0x7F0600DD;
    public static final int color_70_0A0C13     = 0x7F0600DE;
    public static final int color_715FFF        = 0x7F0600E0;
    public static final int color_7161FF        = 0x7F0600E2;
    public static final int color_725FFF        = 0x7F0600E6;
    public static final int color_7261FF        = 0x7F0600E7;
    /**
     * color_7460FF at 0x7F0600EC is declared ahead of color_735DFF at 0x7F0600E9 and color_737373
     * at 0x7F0600EB, another place where field order and ID order differ.
     */
    public static final int color_7460FF        = 0x7F0600EC;
    public static final int color_735DFF        = 0x7F0600E9;
    public static final int color_737373        = 0x7F0600EB;
    public static final int color_777777        = 0x7F0600F2;
    public static final int color_7782FF        = 0x7F0600F3;
    public static final int color_77A2FF        = 0x7F0600F4;
    public static final int color_797979        = 0x7F0600F7;
    public static final int color_7B7B7B        = 0x7F0600FA;
    public static final int color_7D7C7C        = 0x7F0600FC;
    public static final int color_7D7D7D        = 0x7F0600FD;
    /**
     * Blank lines around these color_80_ fields only affect layout of the source and have no
     * effect on the IDs.
     */
    public static final int color_80_111111 = 0x7F060101;

    public static final int color_80_121212 = 0x7F060102;

    public static final int color_80_1D1D1D = 0x7F060103;

    /**
     * color_888888 at 0x7F060109 is listed before color_865044, color_86_000000 and color_878787,
     * whose IDs run 0x7F060106 to 0x7F060108.
     */
    public static final int color_888888        = 0x7F060109;
    public static final int color_865044        = 0x7F060106;
    public static final int color_86_000000     = 0x7F060107;
    public static final int color_878787        = 0x7F060108;
    public static final int color_8CF0F2        = 0x7F06010C;
    public static final int color_8F8F8F        = 0x7F06010E;
    public static final int color_8F8F90        = 0x7F06010F;
    public static final int color_90_000000     = 0x7F060112;
    /**
     * color_90_111111 at 0x7F060113 directly follows color_90_000000 at 0x7F060112.
     */
    public static final int color_90_111111 = 0x7F060113;

    public static final int color_933232        = 0x7F060117;
    public static final int color_9789FF        = 0x7F06011B;
    public static final int color_98C1FE        = 0x7F06011C;
    public static final int color_A02517        = 0x7F060124;
    public static final int color_A0A0A0        = 0x7F060125;
    public static final int color_A0CCFF        = 0x7F060127;
    public static final int color_A8A8A8        = 0x7F06012B;
    public static final int color_A92929        = 0x7F06012C;
    public static final int color_AAAAAA        = 0x7F06012E;
    public static final int color_AEAEAE        = 0x7F06012F;
    public static final int color_B02727        = 0x7F060133;
    public static final int color_B140EA        = 0x7F060135;
    public static final int color_B2B2B2        = 0x7F060137;
    /**
     * color_B3000000 and color_B30A0C13 share a leading B3 in their names but are unrelated IDs,
     * 0x7F060138 and 0x7F060139.
     */
    public static final int color_B3000000      = 0x7F060138;
    public static final int color_B30A0C13      = 0x7F060139;
    public static final int color_B4B4B5        = 0x7F06013C;
    public static final int color_B5B5B5 = 0x7F06013D;

    public static final int color_B7B7B7   = 0x7F06013E;
    public static final int color_BABABA   = 0x7F060140;
    public static final int color_BDBDBD   = 0x7F060142;
    public static final int color_BFBFBF   = 0x7F060148;
    public static final int color_C4C4C4   = 0x7F06014C;
    public static final int color_C50000   = 0x7F06014D;
    public static final int color_CFCFCF   = 0x7F060157;
    public static final int color_CFCFD8   = 0x7F060158;
    public static final int color_D8D8D8   = 0x7F06015F;
    public static final int color_DBE5FF   = 0x7F060163;
    public static final int color_DEFEF7   = 0x7F060167;
    public static final int color_DFDFDF   = 0x7F060168;
    public static final int color_E05045   = 0x7F06016A;
    public static final int color_E43737   = 0x7F06016E;
    public static final int color_E63535   = 0x7F060171;
    public static final int color_E63D2A   = 0x7F060173;
    public static final int color_E6EDFF   = 0x7F060174;
    public static final int color_EDF3FF   = 0x7F06017C;
    public static final int color_F3FBFE   = 0x7F060182;
    public static final int color_F5F6F7   = 0x7F060185;
    public static final int color_F6F6F6   = 0x7F060186;
    public static final int color_F6F8FF   = 0x7F060187;
    public static final int color_FEEBE7   = 0x7F06018F;
    public static final int color_FEF6E6 = 0x7F060190;

    /**
     * These two color_trans_ fields at 0x7F0601F2 and 0x7F0601F3 sit among the hex names; the rest
     * of the trans family appears further down, from color_trans_0 at 0x7F0601EB upward.
     */
    public static final int color_trans_F5F6F7_50 = 0x7F0601F2;

    public static final int color_trans_black_10 = 0x7F0601F3;

    public static final int color_FF2626 = 0x7F060194;
    public static final int color_FFD23E = 0x7F060197;

    /**
     * color_black_ fields take IDs 0x7F060199 to 0x7F06019D, but only the shown names exist as
     * fields here.
     */
    public static final int color_black_000 = 0x7F060199;

    public static final int color_black_333 = 0x7F06019B;

    public static final int color_black_393939 = 0x7F06019C;
    public static final int color_black_555    = 0x7F06019D;

    /**
     * An _a10 tail makes a separate field, for example color_green_00B977 at 0x7F0601D5 and
     * color_green_00B977_a10 at 0x7F0601D6. Nothing links the two, so callers must pick the one
     * they mean.
     */
    public static final int color_blue_00C1FF_a10    = 0x7F06019F;
    public static final int color_green_00B977_a10 = 0x7F0601D6;
    /**
     * These red fields, with IDs from 0x7F0601DF, are declared among the blues, whose IDs start at
     * 0x7F06019E.
     */
    public static final int color_red_723A2F       = 0x7F0601DF;
    public static final int color_red_9C4230       = 0x7F0601E0;
    public static final int color_red_EDD5CC       = 0x7F0601E5;
    /**
     * color_blue_00BCFF at 0x7F06019E is declared after color_blue_00C1FF_a10 at 0x7F06019F.
     */
    public static final int color_blue_00BCFF   = 0x7F06019E;

    public static final int color_blue_4995FF = 0x7F0601A1;

    /**
     * The brown fields run from 0x7F0601A8 to 0x7F0601B0, with 0x7F0601AE and 0x7F0601AF skipped.
     */
    public static final int color_brown_7D5314 = 0x7F0601A8;

    public static final int color_brown_81581B = 0x7F0601A9;

    public static final int color_brown_926156 = 0x7F0601AA;

    public static final int color_brown_976A2F = 0x7F0601AB;

    public static final int color_brown_AF867B = 0x7F0601AC;

    public static final int color_brown_AF9670 = 0x7F0601AD;

    public static final int color_brown_B48D58 = 0x7F0601B0;

    /**
     * color_e1e1e1 is lower case and has no colour-word prefix, unlike the color_gray_ fields that
     * follow from 0x7F0601B4.
     */
    public static final int color_e1e1e1 = 0x7F0601B3;

    public static final int color_gray_4C4C4C = 0x7F0601B4;

    public static final int color_gray_666 = 0x7F0601B5;

    public static final int color_gray_757575 = 0x7F0601B7;

    public static final int color_gray_7F7F7F = 0x7F0601B8;

    public static final int color_gray_8E8E8E = 0x7F0601B9;

    public static final int color_gray_979797 = 0x7F0601BA;

    public static final int color_gray_999999 = 0x7F0601BB;

    public static final int color_gray_A3A3A3 = 0x7F0601BC;

    public static final int color_gray_AAB1C2 = 0x7F0601BD;

    public static final int color_gray_ADADAD = 0x7F0601BE;

    public static final int color_gray_C2C2C2 = 0x7F0601C0;

    public static final int color_gray_D2D2D2 = 0x7F0601C3;

    public static final int color_gray_D6D6D6 = 0x7F0601C4;

    public static final int color_gray_D8D8D8 = 0x7F0601C5;

    public static final int color_gray_E9E7E7 = 0x7F0601C6;

    public static final int color_gray_EAEAEA = 0x7F0601C8;

    public static final int color_gray_ECECEC = 0x7F0601C9;

    public static final int color_gray_F0F0F0 = 0x7F0601CB;

    public static final int color_gray_F2F2F2 = 0x7F0601CD;

    public static final int color_gray_F6F6F6 = 0x7F0601D1;

    public static final int color_gray_F7F7F7 = 0x7F0601D4;

    /**
     * color_green_00B977 is the plain partner of the _a10 field declared further up.
     */
    public static final int color_green_00B977 = 0x7F0601D5;

    public static final int color_green_02A96E = 0x7F0601D7;

    public static final int color_green_09A608 = 0x7F0601D8;

    public static final int color_orange_F99320 = 0x7F0601DD;

    public static final int color_purple_E2CBEC = 0x7F0601DE;

    /**
     * The red fields here, from 0x7F0601E1 to 0x7F0601E9, complete the red run started by the
     * three declared above.
     */
    public static final int color_red_BF5054 = 0x7F0601E1;

    public static final int color_red_CA0B0B = 0x7F0601E2;

    public static final int color_red_D71717 = 0x7F0601E3;

    public static final int color_red_FF0000 = 0x7F0601E7;

    public static final int color_red_FF2424 = 0x7F0601E8;

    public static final int color_red_FF756A       = 0x7F0601E9;
    /**
     * color_red_FF756A_a10 is one ID above color_red_FF756A, 0x7F0601EA against 0x7F0601E9, but it
     * is still a separate resource.
     */
    public static final int color_red_FF756A_a10 = 0x7F0601EA;

    /**
     * color_trans_0 at 0x7F0601EB and color_trans_30 at 0x7F0601F0 leave four IDs between them
     * unused by this class.
     */
    public static final int color_trans_0 = 0x7F0601EB;

    public static final int color_trans_30 = 0x7F0601F0;

    /**
     * color_trans_black_20 to color_trans_black_90 run consecutively from 0x7F0601F4 to
     * 0x7F0601FB, continuing color_trans_black_10 at 0x7F0601F3 declared above.
     */
    public static final int color_trans_black_20 = 0x7F0601F4;

    public static final int color_trans_black_30 = 0x7F0601F5;

    public static final int color_trans_black_40 = 0x7F0601F6;

    public static final int color_trans_black_50 = 0x7F0601F7;

    public static final int color_trans_black_60 = 0x7F0601F8;

    public static final int color_trans_black_70 = 0x7F0601F9;

    public static final int color_trans_black_80 = 0x7F0601FA;

    public static final int color_trans_black_90 = 0x7F0601FB;

    public static final int color_trans_org_70 = 0x7F0601FD;

    /**
     * The color_trans_white_ series has no _80 field, so color_trans_white_70 and
     * color_trans_white_90 get adjacent IDs, 0x7F060204 and 0x7F060205.
     */
    public static final int color_trans_white_10 = 0x7F0601FE;

    public static final int color_trans_white_20 = 0x7F0601FF;

    public static final int color_trans_white_30 = 0x7F060200;

    public static final int color_trans_white_40 = 0x7F060201;

    public static final int color_trans_white_50 = 0x7F060202;

    public static final int color_trans_white_60 = 0x7F060203;

    public static final int color_trans_white_70 = 0x7F060204;

    public static final int color_trans_white_90 = 0x7F060205;

    /**
     * color_white_FFF at 0x7F060206 is a separate field from the unprefixed white at 0x7F06053A.
     */
    public static final int color_white_FFF = 0x7F060206;

    public static final int color_yellow_F3D5A3 = 0x7F060207;

    public static final int color_yellow_FFD600 = 0x7F060208;

    public static final int color_yellow_FFE5B1 = 0x7F060209;

    /**
     * The selector_ fields start at 0x7F06051C. If an ID refers to a state-list color,
     * ContextCompat.getColorStateList returns colors that vary with view state such as enabled or
     * checked, while getColor gives only the default color.
     */
    public static final int selector_born_video_enabled = 0x7F06051C;

    public static final int selector_cb_age_checked = 0x7F06051E;

    public static final int selector_correct_select_enabled = 0x7F06051F;

    public static final int selector_dark_exchange_enabled = 0x7F060520;

    public static final int selector_font_type_face_text_color = 0x7F060521;

    /**
     * IDs skip 0x7F06051D and 0x7F060523 in this run, so the selector fields are not contiguous
     * either.
     */
    public static final int selector_func_delete_enabled = 0x7F060522;

    public static final int selector_item_translate_img_gray = 0x7F060524;

    public static final int selector_item_translate_trans_0_gray = 0x7F060525;

    /**
     * These two checked selectors have IDs 0x7F060526 and 0x7F060527, the highest selector IDs in
     * this class.
     */
    public static final int selector_main_tool_txt_translate_checked = 0x7F060526;

    public static final int selector_main_tool_voice_translate_checked = 0x7F060527;

    /**
     * The private constructor keeps the class from being instantiated, so it only carries its
     * static constants.
     */
    private R$color() {}
}
