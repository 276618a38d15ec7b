/*
 * Adapts session opening to the futures Transform interface: the constructor captures dispatcher,
 * device, config and callback list, and apply passes them to WindowCallbackHelper.start.
 */
package app.camera;

import android.hardware.camera2.CameraDevice;

import app.dispatch.CallbackDispatcher;
import app.dispatch.WindowCallbackHelper;
import session.SessionConfig;
import futures.Transform;
import listenable.CancellableTaskHolder;

import java.util.List;

// Opens the capture session once all pending requests have completed.
public final class SessionTransform implements Transform {
    public final List callbacks;
    public final CameraDevice device;
    /**
     * Despite its name and type this field holds the CallbackDispatcher, which apply casts back;
     * the SessionConfig lives in outputs.
     */
    public final CaptureSessionManager.SessionListener sessionConfig;
    public final SessionConfig outputs;

    public SessionTransform(CallbackDispatcher callbackDispatcher, CameraDevice cameraDevice, SessionConfig sessionConfig, List list) {
        this.sessionConfig = callbackDispatcher;
        this.device = cameraDevice;
        this.outputs = sessionConfig;
        this.callbacks = list;
    }

    @Override // futures.Transform
    public final CancellableTaskHolder apply(Object obj) {
        CallbackDispatcher callbackDispatcher = (CallbackDispatcher) this.sessionConfig;
        CameraDevice cameraDevice = this.device;
        SessionConfig sessionConfig = this.outputs;
        List list = this.callbacks;
        List results = (List) obj;
        // The dispatcher's target must be a WindowCallbackHelper for this cast to succeed; the
        // start call's result becomes the transform's output.
        return WindowCallbackHelper.start((WindowCallbackHelper) callbackDispatcher.target, cameraDevice, sessionConfig, list);
    }
}
