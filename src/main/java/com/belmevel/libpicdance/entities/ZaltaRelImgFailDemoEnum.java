/*
 * Fixed catalogue of example photos of inputs that fail, each pairing a short label with a mipmap
 * resource; getFailDemoList gives out the constants in declaration order.
 */
package com.belmevel.libpicdance.entities;

import com.belmevel.libpicdance.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum ZaltaRelImgFailDemoEnum {

    CSZL("侧身站立", R.mipmap.fail_1),
    BSZ("多人照", R.mipmap.dance_fail2),
    STZD("身体遮挡", R.mipmap.fail_3),
    FSYS("俯视仰视", R.mipmap.fail_4);

    public final String name;
    public final int imgRes;

    ZaltaRelImgFailDemoEnum(String name, int picRes) {
        this.name = name;
        this.imgRes = picRes;
    }

    public static List<ZaltaRelImgFailDemoEnum> getFailDemoList() {
        // Wraps values() in a new ArrayList, so callers get a mutable list they can change without
        // touching the enum.
        return new ArrayList<>(Arrays.asList(ZaltaRelImgFailDemoEnum.values()));
    }
}
