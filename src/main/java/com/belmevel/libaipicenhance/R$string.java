/*
 * Holds string resource ids as static constants, which are inlined into callers at compile time;
 * the private constructor blocks instances.
 */
package com.belmevel.libaipicenhance;

public final class R$string {
    public static final int hello_blank_fragment = 0x7f1300e8;
    public static final int string_ai_picture_enhance_making_num_min = 0x7f1301e3;
    public static final int string_born_failed = 0x7f1301fc;
    public static final int string_born_illegal = 0x7f1301ff;
    public static final int string_upload_picture_go_born = 0x7f130330;

    private R$string() {
    }
}
