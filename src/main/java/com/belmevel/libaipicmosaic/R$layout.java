/*
 * Holds int identifiers for the module's layouts; activity_ai_pic_mosaic is the one
 * PelviNorActivity inflates.
 */
package com.belmevel.libaipicmosaic;

public final class R$layout {
    /**
     * Inflated without a parent in inflateContentView, which requires nine child ids to be present
     * in it.
     */
    public static final int activity_ai_pic_mosaic = 2131558471;
    public static final int activity_ai_pic_mosaic_play = 2131558472;
    public static final int activity_ai_pic_smear = 2131558477;
    public static final int fragment_ai_pic_mosaic_history = 2131558655;
    public static final int item_ai_pic_mosaic_play = 2131558729;
    public static final int item_pic_mosaic_record = 2131558790;
    public static final int layout_pic_mosaic_detail_tab_item = 2131558904;
    public static final int pop_mosaic_detail = 2131559055;
    public static final int pop_mosaic_tips = 2131559056;

    private R$layout() {
    }
}
