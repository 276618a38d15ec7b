/*
 * Choreographer frame callback that calls continueFling on the wrapped view; it runs once per
 * posting and ignores the frame time.
 */
package app.personalcenter.handlers;

import android.view.Choreographer;

import com.belmevel.quatetor.widgets.ZoomImageInspirationView;

public final class InspirationZoomFrameCallback implements Choreographer.FrameCallback {
    public final ZoomImageInspirationView view;

    public InspirationZoomFrameCallback(ZoomImageInspirationView zoomImageInspirationView) {
        this.view = zoomImageInspirationView;
    }

    @Override
    public final void doFrame(long j) {
        this.view.continueFling();
    }
}
