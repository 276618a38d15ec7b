/*
 * Names the layout resource ids for the enhance screens, their history list and item, and the
 * more-tools popup, as inlined constants in a class that cannot be instantiated.
 */
package com.belmevel.libaipicenhance;

public final class R$layout {
    public static final int activity_ai_pic_enhance = 0x7f0d0043;
    public static final int activity_ai_pic_enhance_pic_detail = 0x7f0d0044;
    public static final int fragment_ai_pic_enhance = 0x7f0d00fd;
    public static final int fragment_ai_pic_enhance_history = 0x7f0d00fe;
    public static final int item_ai_pic_enhance_history_layout = 0x7f0d0148;
    public static final int pop_detail_tools_more = 0x7f0d0276;

    private R$layout() {
    }
}
