/*
 * Lists drawable-named int constants with the 0x7f08 prefix, ordered by name with values rising in
 * the same order; as compile-time constants they are inlined wherever they are used.
 */
package com.belmevel.libaibless;

public final class R$drawable {
    public static final int ai_bless_layer_rb_reason_list = 0x7f080078;
    public static final int ai_bless_selector_application_reason_button = 0x7f080079;
    public static final int custom_progressbar = 0x7f08008c;
    public static final int custom_thumb = 0x7f080090;
    public static final int gradient_4060b5_1_round22 = 0x7f08011a;
    public static final int selector_born_video_enabled_22dp = 0x7f0801e6;
    public static final int selector_voice_checked = 0x7f080210;
    /**
     * Several shape_ names differ only in trailing parts such as 16dp, 22dp or 12dp, and each is
     * its own constant with its own value.
     */
    public static final int shape_corner_121212_16dp = 0x7f080224;
    public static final int shape_corner_gradient_8cf0f2_enabled_22dp = 0x7f08024f;
    public static final int shape_corner_solid_252525_16dp = 0x7f080272;
    public static final int shape_corner_solid_stroke_16dp = 0x7f08029a;
    public static final int shape_corner_stroke_blue_12dp = 0x7f0802b2;
    public static final int shape_solid_gradient = 0x7f0802c8;
    private R$drawable() {}
}
