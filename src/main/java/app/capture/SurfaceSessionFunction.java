/*
 * Turns a ready Surface into a SurfaceOutput for a SurfaceEdge, using the format, size, crop,
 * rotation, flag and camera values captured at construction. apply first acquires the edge's
 * settable surface, then builds the output. It attaches a main-thread task on that surface to the
 * output's close future, records the output on the edge and returns it as an already completed
 * future.
 */
package app.capture;

import android.graphics.Rect;
import android.util.Size;
import android.view.Surface;

import androidx.appcompat.widget.w0_2;
import androidx.core.util.Preconditions;

import app.callback.CallbackToFuture;
import app.camera.CameraInternal;
import app.camera.DeferrableSurface;
import app.concurrent.ListenableFuture;
import app.executor.MainThreadExecutor;
import app.futures.AsyncFunction;
import app.futures.Futures;
import app.futures.ImmediateFuture;
import app.threads.ExecutorProvider;

public final class SurfaceSessionFunction implements AsyncFunction {
    public final SurfaceEdge owner;
    public final CameraInternal outputConfig;
    public final int format;
    public final SurfaceEdge.SettableSurface sessionConfig;
    public final Size size;
    public final Rect cropRect;
    public final int rotationDegrees;
    public final boolean mirrored;

    public SurfaceSessionFunction(SurfaceEdge owner, SurfaceEdge.SettableSurface sessionConfig, int format, Size size, Rect cropRect, int rotationDegrees, boolean mirrored, CameraInternal outputConfig) {
        this.owner = owner;
        this.sessionConfig = sessionConfig;
        this.format = format;
        this.size = size;
        this.cropRect = cropRect;
        this.rotationDegrees = rotationDegrees;
        this.mirrored = mirrored;
        this.outputConfig = outputConfig;
    }

    @Override
    public final ListenableFuture apply(final Object surface) {
        SurfaceEdge captureBridge = owner;
        DeferrableSurface captureSurfacePairHolder = sessionConfig;
        int imageFormat = format;
        Size scaleSize = size;
        Rect cropBounds = cropRect;
        int rotation = rotationDegrees;
        boolean useRotation = mirrored;
        CameraInternal config = outputConfig;
        final Surface finalOutputSurface = (Surface) surface;

        // A null input throws here, before the settable surface is acquired.
        Preconditions.checkNotNull(finalOutputSurface);

        try {
            captureSurfacePairHolder.acquire();
        } catch (DeferrableSurface.SurfaceClosedException e) {
            return new ImmediateFuture.Failed<>(e);
        }

        // The output takes the edge's stream-spec resolution together with the stored size, so it
        // receives both values.
        SurfaceOutput surfaceOutput = new SurfaceOutput(
                finalOutputSurface, imageFormat, captureBridge.streamSpec.getResolution(), scaleSize, cropBounds, rotation,
                useRotation, config
        );
        CallbackToFuture.SafeFuture closeFuture = surfaceOutput.closeFuture;
        w0_2 releaseTask = new w0_2(5, captureSurfacePairHolder);
        MainThreadExecutor mainExecutor = ExecutorProvider.mainThreadExecutor();
        closeFuture.delegate.addListener(releaseTask, mainExecutor);
        // The edge holds the most recent output created through this function, replacing any
        // earlier one.
        captureBridge.surfaceOutput = surfaceOutput;
        return Futures.immediateFuture(surfaceOutput);
    }
}
