/*
 * Adapts one of two sources, chosen by kind, into a function that returns a future. Kind 0 casts
 * source to a CaptureSequence.WaitStep. It registers a new ResultListener, built from the step's
 * timeout and a fresh MediaAdapter, on the step's handler and returns that listener's future. Any
 * other kind casts source to a CameraRuntime and returns its initFuture. The incoming value is
 * only cast to Void.
 */
package app.dispatch;

import java.util.Set;

import app.config.CameraStateValue;
import app.core.CameraRuntime;

public final class MultiFunction implements q0.a_2 {

    /**
     * Picks the branch in apply: 0 for the wait step, any other value for the runtime.
     */
    public final int kind;

    public final Object source;

    public MultiFunction(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final sa.a_2 apply(Object value) {
        switch (this.kind) {
            case 0: {
                CaptureSequence.WaitStep step = (CaptureSequence.WaitStep)this.source;
                Void ignored = (Void)value;
                long timeout = CaptureSequence.WaitStep.timeout;
                ActivityResultHandler handler = step.control;
                MediaAdapter adapter = new MediaAdapter(0);
                Set<CameraStateValue> states = CaptureSequence.trackedStates;
                CaptureSequence.ResultListener listener = new CaptureSequence.ResultListener(timeout, adapter);
                // The listener is added to the handler before its future is handed back, so
                // results the handler delivers from now on reach it.
                handler.addCaptureResultListener(listener);
                return listener.future;
            }
            default: {
                CameraRuntime runtime = (CameraRuntime)this.source;
                Void ignored = (Void)value;
                androidx.camera.lifecycle.e_2 provider = androidx.camera.lifecycle.e_2.f;
                return runtime.initFuture;
            }
        }
    }
}
