/*
 * Forwards single-repeating and burst capture requests, each with an executor and callback, to the
 * camera2 session in the inherited field a, and returns the integer sequence id that session gives
 * back. Anything thrown is passed on unchanged through rethrow.
 */
package app.async;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import app.dispatch.c1_2;
import app.async.r_2;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class CaptureSessionProxy extends r_2 {
    public CaptureSessionProxy(CameraCaptureSession cameraCaptureSession) {
        super(cameraCaptureSession, null);
    }

    @Override
    public final int a(CaptureRequest captureRequest, Executor executor, CameraCaptureSession.CaptureCallback  captureCallback) {
        try {
            return this.a.setSingleRepeatingRequest(captureRequest, executor, captureCallback);
        } catch (Throwable th2) {
            throw rethrow(th2);
        }
    }

    @Override
    public final int b(ArrayList arrayList, Executor executor, c1_2 captureCallback) {
        try {
            return this.a.captureBurstRequests(arrayList, executor, captureCallback);
        } catch (Throwable th2) {
            throw rethrow(th2);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The cast to T is unchecked under erasure, so the original Throwable, checked or not,
        // propagates as is; the RuntimeException return type only lets callers write throw
        // rethrow(...) so the compiler sees the method end.
        throw (T)th;
    }
}
