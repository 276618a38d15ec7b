/*
 * Choreographer frame callback that calls onAnimationFrame on the wrapped zoom view; it runs once
 * per posting and ignores the frame time.
 */
package app.personalcenter.handlers;

import android.view.Choreographer;

import com.belmevel.quatetor.widgets.ZoomImageView;

public final class ZoomImageFrameCallback implements Choreographer.FrameCallback {
    public final ZoomImageView view;

    public ZoomImageFrameCallback(ZoomImageView zoomImageView) {
        this.view = zoomImageView;
    }

    @Override
    public final void doFrame(long j) {
        this.view.onAnimationFrame();
    }
}
