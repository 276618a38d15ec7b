/*
 * Holds int identifiers for the module's string resources; the private constructor keeps the class
 * from being instantiated.
 */
package com.belmevel.libaipicmosaic;

public final class R$string {
    public static final int format_ai_pic_mosaic_making_num_min = 2131951766;
    public static final int format_ai_pic_mosaic_queue_num_min = 2131951767;
    public static final int format_ai_pic_mosaic_queue_num_second = 2131951768;
    public static final int format_current_char_total_video_duration = 2131951783;
    public static final int hello_blank_fragment = 2131951848;
    public static final int string_born_failed = 2131952124;
    public static final int string_born_violation_failed = 2131952130;

    private R$string() {
    }
}
