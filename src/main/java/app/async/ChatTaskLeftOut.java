package app.async;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import okhttp3.OkHttpClient;

/** Lines moved out of the class of the same name: cases and callbacks that only served library internals (CameraX, media3, material copies) or paths nothing starts, and decompiler leftovers. Nothing calls this; it stays out of the build. */
final class ChatTaskLeftOut {
    final void leftOut(Object target, Object argument) {
        switch (0) {
         case 0: {
            AppHolder.CaptureListenerHolder holder = (AppHolder.CaptureListenerHolder)this.target;
            CameraCaptureSession session = (CameraCaptureSession)this.first;
            CaptureRequest request = (CaptureRequest)this.second;
            TotalCaptureResult result = (TotalCaptureResult)this.third;
            holder.listener.onCaptureCompleted(session, request, result);
            return;
         }
        }
    }
}
