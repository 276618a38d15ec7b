/*
 * Maps a value according to kind. Kind 0 turns a TotalCaptureResult into Boolean.FALSE, and any
 * other kind wraps a CameraDetails in a CameraDetailsWrapper. Input of any other type fails the
 * cast.
 */
package app.dispatch;

import android.hardware.camera2.TotalCaptureResult;

import app.core.CameraDetails;
import app.surface.CameraDetailsWrapper;

public final class ResultMapper implements y.a_2 {
    public final int kind;

    public ResultMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object var) {
        switch (this.kind) {
            case 0: {
                TotalCaptureResult result = (TotalCaptureResult)var;
                return Boolean.FALSE;
            }
            default:
                return new CameraDetailsWrapper((CameraDetails)var);
        }
    }
}
