package app.dispatch;

import android.view.View;

import com.belmevel.baselib.entities.AiPicDbDataEntity;
import com.belmevel.baselib.widgets.QuateTorClipCornerImageView;

/**
 * Work posted to a view, picked by kind; kind 2 fills a picture row's image once it is laid out.
 */
public final class ViewPostRunnable implements Runnable {
    private final View view;
    private final Object item;
    private final int kind;

    public ViewPostRunnable(Object owner, View view, Object item, View container, int kind) {
        this.view = view;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            QuateTorClipCornerImageView image = (QuateTorClipCornerImageView) view;
            AiPicDbDataEntity entity = (AiPicDbDataEntity) item;
            if (entity.isClipMark && entity._id != null) {
                image.setClipImageMark(entity._id);
            } else {
                image.setImageGlide(entity.picFilePath);
            }
        }
    }
}
