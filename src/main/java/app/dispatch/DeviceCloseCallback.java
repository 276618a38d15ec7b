/*
 * A future callback that, after a release succeeds, removes the finished capture task from the
 * manager's releasingSessions and may then close the camera device; failures are ignored.
 */
package app.dispatch;

import android.hardware.camera2.CameraDevice;

import app.async.DeviceCloser;
import androidx.camera.core.impl.utils.futures.FutureCallback;
import app.enums.SwitchMapHelper;

public final class DeviceCloseCallback implements FutureCallback {
    public final CameraDeviceManager session;
    public final CaptureTask captureTask;

    public DeviceCloseCallback(CameraDeviceManager manager, CaptureTask task)
    {
        this.session = manager;
        this.captureTask = task;
    }

    @Override
    public final void onFailure(Throwable error) {
    }

    @Override
    public final void onSuccess(Object value)
    {
        Void result = (Void) value;
        this.session.releasingSessions.remove(this.captureTask);
        int stateIndex = SwitchMapHelper.ordinal(this.session.state);
        // Ordinals 5 and 7 qualify outright, but 6 only with a nonzero errorCode, so ordinal 6
        // with errorCode 0 keeps the device open.
        if ((stateIndex == 5 || (stateIndex != 6 ? stateIndex == 7 : this.session.errorCode != 0)) && this.session.isReleaseComplete() && (this.session.cameraDevice != null)) {
            CameraDevice cameraDevice = this.session.cameraDevice;
            DeviceCloser.close(cameraDevice);
            // Nulling the field lets the null check above stop any later callback from closing the
            // same device twice.
            this.session.cameraDevice = null;
        }
    }
}
