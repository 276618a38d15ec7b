package dispatch;

import com.belmevel.quatetor.widgets.QuateTorPicStyleSelectWidget;

/** The style/size listener of the drawing page's style widget; target is the hosting fragment. */
public class StyleSizeSelectDispatcher implements QuateTorPicStyleSelectWidget.OnStyleSizeSelectListener {

    public final int id;
    public final Object target;

    public StyleSizeSelectDispatcher(int id, Object target) {
        this.id = id;
        this.target = target;
    }
}
