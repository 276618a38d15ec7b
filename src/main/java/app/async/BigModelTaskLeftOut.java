package app.async;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import app.jsonutil.JsonValues;

/** Lines moved out of the class of the same name: cases and callbacks that only served library internals (CameraX, media3, material copies) or paths nothing starts, and decompiler leftovers. Nothing calls this; it stays out of the build. */
final class BigModelTaskLeftOut {
    final void leftOut(Object target, Object argument) {
        switch (0) {
         // Forwards a capture failure to the wrapped listener.
         case 0: {
            AppHolder.CaptureListenerHolder holder = (AppHolder.CaptureListenerHolder)this.target;
            CameraCaptureSession session = (CameraCaptureSession)this.first;
            CaptureRequest request = (CaptureRequest)this.second;
            CaptureFailure failure = (CaptureFailure)this.third;
            holder.listener.onCaptureFailed(session, request, failure);
            return;
         }
        }
    }
}
