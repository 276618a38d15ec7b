/*
 * Creates an ImageWriter for a capture session's input surface once the session is configured, and
 * stores it on the owning listener for later use. A session with no input surface leaves the
 * listener's writer unchanged, and a failed configuration does nothing.
 */
package app.dispatch;

import android.hardware.camera2.CameraCaptureSession;
import android.media.ImageWriter;
import android.view.Surface;

public final class InputSurfaceCallback extends CameraCaptureSession.StateCallback {
    /**
     * Receives the ImageWriter built in onConfigured; this callback keeps no other state.
     */
    public final VideoScrollListener owner;

    public InputSurfaceCallback(VideoScrollListener owner) {
        this.owner = owner;
    }

    @Override // android.hardware.camera2.CameraCaptureSession.StateCallback
    public final void onConfigured(CameraCaptureSession session) {
        // getInputSurface returns null for sessions that were not created as reprocessable, so the
        // null check skips writer creation for those.
        Surface i = session.getInputSurface();
        if (i != null) {
            // A maxImages of 1 lets only one image be dequeued from the writer at a time before it
            // is queued back to the surface.
            owner.imageWriter = ImageWriter.newInstance(i, 1);
        }
    }

    @Override // android.hardware.camera2.CameraCaptureSession.StateCallback
    public final void onConfigureFailed(CameraCaptureSession session) {
    }
}
