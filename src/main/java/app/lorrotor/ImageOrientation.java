/*
 * Image orientations with an id, aspect-ratio parts, icon and label; HorizontalPic is 5 wide by 3
 * high, VerticalPic the reverse, 3 by 5.
 */
package app.lorrotor;

import com.belmevel.baselib.R;

public enum ImageOrientation {
    HorizontalPic(0, 5, 3, R.mipmap.images_size4_3, "横图"),
    VerticalPic(1, 3, 5, R.mipmap.images_size3_4, "竖图");

    public int id;
    public int width;
    public int height;
    public int icon;
    public String name;

    ImageOrientation(int id, int w, int h, int i, String name) {
        this.id = id;
        this.name = name;
        width = w;
        height = h;
        icon = i;
    }
}
