/*
 * Holds mipmap image resource ids as constants; the private constructor blocks instances.
 */
package com.belmevel.libaipicenhance;

public final class R$mipmap {
    public static final int img_pic_enhance_effect = 0x7f100156;
    public static final int img_pic_enhance_normal = 0x7f100157;
    public static final int movin_replay_big_sc = 0x7f1001a9;

    private R$mipmap() {
    }
}
