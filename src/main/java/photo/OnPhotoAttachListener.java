package photo;

import android.graphics.RectF;

import com.github.chrisbanes.photoview.OnMatrixChangedListener;

/**
 * Told each time the picture in a PhotoView is placed, moved or zoomed.
 */
public interface OnPhotoAttachListener extends OnMatrixChangedListener {
    void onPhotoAttach();

    @Override
    default void onMatrixChanged(RectF rect) {
        onPhotoAttach();
    }
}
