package model;

import com.belmevel.baselib.R;

/** The picture sizes an image-to-video task can be made in, with the label and shape the picker shows. */
public enum AspectRatio {
    RATIO_9_16("9:16", R.drawable.ratio_9_16),
    RATIO_16_9("16:9", R.drawable.ratio_16_9),
    RATIO_1_1("1:1", R.drawable.ratio_1_1),
    RATIO_3_4("3:4", R.drawable.ratio_3_4),
    RATIO_4_3("4:3", R.drawable.ratio_4_3);

    public final String name;
    public final int res;

    AspectRatio(String name, int res) {
        this.name = name;
        this.res = res;
    }
}
