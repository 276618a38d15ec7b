package app.preview.callbacks;

import android.util.Size;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.camera.core.SurfaceRequest;
import androidx.core.content.ContextCompat;

/**
 * Holds the camera's pending surface request for a SurfaceView and serves it once a surface of
 * the requested size exists.
 */
public final class SurfaceRequestSlot implements SurfaceHolder.Callback {
    public final SurfaceView surfaceView;
    public SurfaceRequest request;
    public Runnable notInUseListener;
    public Size targetSize;
    public Size currentSize;
    /** Set when the surface was torn down before it could be used. */
    public boolean surfaceLost;
    public boolean surfaceProvided;

    public SurfaceRequestSlot(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        surfaceView.getHolder().addCallback(this);
    }

    /** Drops a request that was never served. */
    public void cancelPreviousRequest() {
        if (request != null && !surfaceProvided) {
            request.willNotProvideSurface();
        }
        request = null;
    }

    /** Serves the request when the current surface has the requested size; true when served. */
    public boolean tryToComplete() {
        SurfaceHolder holder = surfaceView.getHolder();
        if (surfaceProvided || request == null || targetSize == null || !targetSize.equals(currentSize)
                || holder.getSurface() == null) {
            return false;
        }
        Runnable listener = notInUseListener;
        request.provideSurface(holder.getSurface(), ContextCompat.getMainExecutor(surfaceView.getContext()),
                result -> {
                    if (listener != null) {
                        listener.run();
                    }
                });
        surfaceProvided = true;
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        currentSize = new Size(width, height);
        tryToComplete();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (surfaceProvided && request != null) {
            request.invalidate();
            request = null;
            targetSize = null;
        } else {
            cancelPreviousRequest();
        }
        surfaceLost = true;
        surfaceProvided = false;
        currentSize = null;
    }
}
