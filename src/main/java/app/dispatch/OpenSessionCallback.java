/*
 * Opens a camera capture session once. Under the session lock it resets the session, retains and
 * stores the new surfaces, records the completer and enqueues the capture listener on the
 * dispatcher's queue, then returns a label naming the session.
 */
package app.dispatch;

import androidx.core.util.Preconditions;

import app.async.Dispatcher;
import app.callback.CallbackFuture;
import app.core.ResourceReleaser;
import app.events.CaptureListener;

import java.util.List;

public final class OpenSessionCallback implements CallbackFuture.OpenCallback {
   public final CameraSession session;
   public final List surfaces;
   public final Dispatcher config;
   public final CaptureListener listener;

   public OpenSessionCallback(CameraSession session, List surfaces, Dispatcher config, CaptureListener listener) {
      this.session = session;
      this.surfaces = surfaces;
      this.config = config;
      this.listener = listener;
   }

   @Override
   public final String openSession(CallbackFuture.Handle completer) {
      CameraSession cameraSession = this.session;
      List surfaceList = this.surfaces;
      Dispatcher dispatcher = this.config;
      CaptureListener captureListener = this.listener;
      synchronized(cameraSession.lock) {
         // Java monitors are reentrant, so taking the same lock again inside the outer block does
         // not block.
         synchronized(cameraSession.lock) {
            cameraSession.reset();
            ResourceReleaser.retain(surfaceList);
            cameraSession.surfaces = surfaceList;
         }

         // A second open before the completer is cleared fails here with IllegalStateException,
         // after the surfaces have already been replaced above.
         Preconditions.checkState(cameraSession.openCompleter == null, "The openCaptureSessionCompleter can only set once!");
         cameraSession.openCompleter = completer;
         dispatcher.queue.enqueue(captureListener);
         return "openCaptureSession[session=" + cameraSession + "]";
      }
   }
}
