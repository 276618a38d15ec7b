package dispatch;

import com.belmevel.quatetor.widgets.QuateTorPicStyleSelectWidget;

/**
 * Style/size choice on the drawing tab's style bar (kind 8).
 */
public final class StyleSizeSelectDispatcher implements QuateTorPicStyleSelectWidget.OnStyleSizeSelectListener {
    public final int kind;
    public final Object target;

    public StyleSizeSelectDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
