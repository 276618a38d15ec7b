/*
 * Holds int identifiers for the module's image resources.
 */
package com.belmevel.libaipicmosaic;

public final class R$mipmap {
    public static final int clear_img_brush = 2131755055;
    public static final int hy_zs_img_white = 2131755268;
    public static final int image_corruption = 2131755272;
    public static final int image_wg = 2131755273;
    /**
     * The effect and normal images are passed in that order to setImageResources for the
     * comparison.
     */
    public static final int img_pic_mosaic_effect = 2131755352;
    public static final int img_pic_mosaic_normal = 2131755353;

    private R$mipmap() {
    }
}
