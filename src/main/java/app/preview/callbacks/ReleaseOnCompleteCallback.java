/*
 * Bridges a camera capture callback to a CallbackToFutureAdapter future. The first completed
 * capture sets the future to null and then detaches this callback from the camera info.
 */
package app.preview.callbacks;

import androidx.camera.core.impl.CameraInfoInternal;

import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.CameraCaptureResult;
import androidx.concurrent.futures.CallbackToFutureAdapter;

// Completes the future once a capture finishes, then unregisters itself.
public final class ReleaseOnCompleteCallback extends CameraCaptureCallback {
    public final CallbackToFutureAdapter.Completer releaseFuture;
    public final CameraInfoInternal dispatcher;

    public ReleaseOnCompleteCallback(CallbackToFutureAdapter.Completer releaseFuture, CameraInfoInternal dispatcher) {
        this.releaseFuture = releaseFuture;
        this.dispatcher = dispatcher;
    }

    @Override
    public final void onCaptureCompleted(int captureConfigId, CameraCaptureResult capture) {
        this.releaseFuture.set(null);
        // Once the callback is removed, later captures no longer reach it. Any extra set call on
        // an already completed Completer returns false and has no effect.
        this.dispatcher.removeSessionCaptureCallback(this);
    }
}
