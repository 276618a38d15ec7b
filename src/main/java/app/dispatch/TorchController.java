/*
 * Sets the torch on a camera control and publishes its state as LiveData, with 0 for off and 1 for
 * on. The constructor checks once for a flash unit and registers a TorchStateListener on the
 * control. Without a flash, enableTorch hands the completer an IllegalStateException. When the
 * controller is inactive, it resets the state to 0 and hands the completer a
 * CancelledOperationException. Otherwise it sets the torch, publishes the new state, gives any
 * earlier pending completer a CancelledOperationException and keeps the new one.
 */
package app.dispatch;

import app.async.CharacteristicsHolder;
import app.camera.FlashSupport;
import app.core.CancelledOperationException;
import androidx.camera.core.impl.utils.Threads;

public final class TorchController {

    public final ActivityResultHandler cameraControl;
    public final boolean hasFlashUnit;
    public final androidx.lifecycle.MutableLiveData<Integer> torchState;

    public boolean torchEnabled;

    /**
     * enableTorch changes the torch only while this is true.
     */
    public boolean active;

    public n1.b_2.a_2<Void> pendingCallback;

    public TorchController(ActivityResultHandler cameraControl, CharacteristicsHolder characteristics) {
        this.cameraControl = cameraControl;
        this.hasFlashUnit = FlashSupport.isAvailable(new ValueSupplier(1, characteristics));
        this.torchState = new androidx.lifecycle.MutableLiveData<>(0);
        cameraControl.addCaptureResultListener(new TorchStateListener(this));
    }

    public final void enableTorch(n1.b_2.a_2<Void> completer, boolean enabled) {
        if (!this.hasFlashUnit) {
            if (completer != null) {
                completer.c(new IllegalStateException("No flash unit"));
            }

        } else if (!this.active) {
            androidx.lifecycle.MutableLiveData<Integer> state = this.torchState;
            Integer value = 0;
            // Main-thread callers store the value directly; other threads use postValue, which
            // delivers it on the main thread later.
            if (Threads.isMainThread()) {
                state.j(value);
            } else {
                state.postValue(value);
            }

            if (completer != null) {
                completer.c(new CancelledOperationException("Camera is not active."));
            }

        } else {
            this.torchEnabled = enabled;
            this.cameraControl.setTorch(enabled);
            androidx.lifecycle.MutableLiveData<Integer> state = this.torchState;
            Integer value = enabled ? 1 : 0;
            if (Threads.isMainThread()) {
                state.j(value);
            } else {
                state.postValue(value);
            }

            n1.b_2.a_2<Void> previous = this.pendingCallback;
            if (previous != null) {
                previous.c(new CancelledOperationException("There is a new enableTorch being set"));
            }

            // The new completer is stored without being completed here; a later enableTorch call
            // with a flash unit present and active true cancels it.
            this.pendingCallback = completer;
        }
    }
}
