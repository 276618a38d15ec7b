package app.async;

import android.hardware.camera2.CameraCaptureSession;
import java.util.concurrent.CopyOnWriteArraySet;
import app.events.EventDispatcher;

/** Lines moved out of the class of the same name: cases and callbacks that only served library internals (CameraX, media3, material copies) or paths nothing starts, and decompiler leftovers. Nothing calls this; it stays out of the build. */
final class CameraCallbackTaskLeftOut {
    final void leftOut(Object target, Object argument) {
/*
   /**
    * Mode 0 forwards an aborted capture sequence, mode 1 notifies a listener set, and any other
    * mode delivers a picked file path. What target and arg must hold depends on the mode, because
    * run() casts them without checks.
    */
/*
*/
/*
    * For mode 1, code is the event flag; for mode 0, it is the capture sequence id; for other
    * modes, it is the picker result code.
*/
        switch (0) {
/*
         case 0: {
            AppHolder.CaptureListenerHolder holder = (AppHolder.CaptureListenerHolder)this.target;
            CameraCaptureSession session = (CameraCaptureSession)this.arg;
            int sequenceId = this.code;
            holder.listener.onCaptureSequenceAborted(session, sequenceId);
            return;
         }
*/
        }
/*
   /**
    * Shortcut for mode 1, the listener-set dispatch.
    */
/*
   public CameraCallbackTask(CopyOnWriteArraySet listeners, int code, EventDispatcher.EventInvoker invoker) {
      this.mode = 1;
      this.target = listeners;
      this.code = code;
      this.arg = invoker;
   }
*/
    }
}
