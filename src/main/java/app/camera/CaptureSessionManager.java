/*
 * Links a future to the start of a capture when the camera has ReprocessCapability, and chains
 * session creation behind pending requests. StartCallback settles whatever completer sits in
 * pendingCompleter, completing it on onCaptureStarted or cancelling it on
 * onCaptureSequenceAborted, and clears the field either way so each completer is settled at most
 * once. Without the capability closeFuture is already finished with null. createSession is static
 * and touches none of this state.
 */
package app.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;

import app.dispatch.CallbackDispatcher;
import app.dispatch.PendingRequest;

import session.SessionConfig;
import quirks.ReprocessCapability;
import core.CameraProperties;
import callback.CallbackFuture;
import futures.FutureChain;
import futures.Futures;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import listenable.CancellableTaskHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CaptureSessionManager {
    public boolean aborted;
    public final CancellableTaskHolder<Void> closeFuture;
    public CallbackFuture.Completer<Void> pendingCompleter;
    public final Object lock = new Object();
    public final boolean hasCapability;
    public final CameraCaptureSession.CaptureCallback captureCallback = new StartCallback();

    // Completes the pending future when a capture starts and cancels it when the sequence is aborted.
    public final class StartCallback extends CameraCaptureSession.CaptureCallback {
        StartCallback() {
        }

        @Override // android.hardware.camera2.CameraCaptureSession.CaptureCallback
        public final void onCaptureSequenceAborted(CameraCaptureSession cameraCaptureSession, int i) {
            // The completer is marked cancelled even if cancelling its future fails; value, future
            // and tag are dropped only when the cancel succeeds.
            CallbackFuture.Completer<Void> completer = CaptureSessionManager.this.pendingCompleter;
            if (completer != null) {
                completer.cancelled = true;
                CallbackFuture.SafeFuture<Void> safeFuture = completer.future;
                if (safeFuture == null ? false : safeFuture.delegate.cancel(true)) {
                    completer.value = null;
                    completer.future = null;
                    completer.tag = null;
                }
                CaptureSessionManager.this.pendingCompleter = null;
            }
        }

        @Override // android.hardware.camera2.CameraCaptureSession.CaptureCallback
        public final void onCaptureStarted(CameraCaptureSession cameraCaptureSession, CaptureRequest captureRequest, long j, long j2) {
            CallbackFuture.Completer<Void> completer = CaptureSessionManager.this.pendingCompleter;
            if (completer != null) {
                // The future is Void, so null is its only result; clearing the field afterwards
                // makes later capture starts no-ops.
                completer.set(null);
                CaptureSessionManager.this.pendingCompleter = null;
            }
        }
    }

    public interface SessionListener {
    }

    public CaptureSessionManager(CameraProperties cameraProperties) {
        this.hasCapability = cameraProperties.has(ReprocessCapability.class);
        // closeFuture is fixed here: with the capability, its completion is left to the
        // CallbackDispatcher built with mode 1 and this manager; without it, callers get an
        // already finished future.
        if (this.hasCapability) {
            this.closeFuture = CallbackFuture.create(new CallbackDispatcher(1, this));
        } else {
            this.closeFuture = Futures.immediate(null);
        }
    }

    /**
     * Waits on the futures of all pending requests, then opens the session on
     * CameraXExecutors.directExecutor().
     */
    public static FutureChain createSession(CameraDevice cameraDevice, SessionConfig sessionConfig, CallbackDispatcher callbackDispatcher, List list, ArrayList arrayList) {
        // Only each request's future is kept, in list order; list itself is forwarded untouched to
        // SessionTransform as its callbacks.
        ArrayList arrayList2 = new ArrayList();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            arrayList2.add(((PendingRequest) it.next()).getFuture());
        }
        return FutureChain.from(Futures.allAsList(arrayList2)).transform(new SessionTransform(callbackDispatcher, cameraDevice, sessionConfig, list), CameraXExecutors.directExecutor());
    }
}
