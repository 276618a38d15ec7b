package app.caption;

import com.belmevel.baselib.R;

import java.util.Arrays;
import java.util.List;

/**
 * Caption looks for generated videos: the text (inner) and border (outer) colours, the picture the
 * picker shows, and the id saved with a video's settings. NO_CAPTION turns captions off.
 */
public enum CaptionStyle {
    NO_CAPTION(0, "无字幕", R.drawable.caption_style_nb, "#00000000", "#00000000"),
    FONT_WB(1, "白字黑边", R.drawable.caption_style_wb, "#FFFFFF", "#000000"),
    FONT_YB(2, "黄字黑边", R.drawable.caption_style_yb, "#FFEB3B", "#000000"),
    FONT_BW(3, "黑字白边", R.drawable.caption_style_bw, "#000000", "#FFFFFF");

    /** All styles, in picker order. */
    public static final List<CaptionStyle> captionStyleList = Arrays.asList(values());

    public final int styleId;
    public final String styleName;
    public final int styleRes;
    public final String innerColor;
    public final String outColor;

    CaptionStyle(int styleId, String styleName, int styleRes, String innerColor, String outColor) {
        this.styleId = styleId;
        this.styleName = styleName;
        this.styleRes = styleRes;
        this.innerColor = innerColor;
        this.outColor = outColor;
    }
}
