/*
 * Keeps AE, AWB and AF metering regions and a trigger flag for a camera controller, and submits
 * one-off capture requests carrying AF and AE precapture trigger values. sendTriggers does nothing
 * until triggerRequested is true.
 */
package app.dispatch;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;

import java.util.Collections;

import app.capture.CaptureRequestSpec;
import app.capture.ImmutableOptions;
import app.capture.MutableOptions;
import app.capture.options.RequestOptions;
import app.concurrent.FutureAdapter;

public final class MeteringController {
    /**
     * A shared zero-length array, so each of the three region fields starts non-null.
     */
    public static final MeteringRectangle[] EMPTY_REGIONS = new MeteringRectangle[0];
    public MeteringRectangle[] aeRegions;
    public final CameraController session;
    public MeteringRectangle[] awbRegions;
    public MeteringRectangle[] afRegions = EMPTY_REGIONS;
    public MeteringResult pendingResult = null;
    public int aeMode = 1;
    public FutureAdapter.Completer<Void> completer = null;
    /**
     * Volatile, so a write made on one thread is seen when sendTriggers reads the flag on another.
     */
    public volatile boolean triggerRequested = false;


    public MeteringController(CameraController controller)
    {
        MeteringRectangle[] emptyRegions = EMPTY_REGIONS;
        this.aeRegions = emptyRegions;
        this.awbRegions = emptyRegions;
        this.session = controller;
    }

    public final void sendTriggers(boolean afTriggerValue, boolean aeTriggerValue) {
        if (!this.triggerRequested) {
            return;
        }
        CaptureRequestSpec.Builder builder = new CaptureRequestSpec.Builder();
        builder.singleShot = true;
        builder.templateType = this.aeMode;
        MutableOptions options = MutableOptions.create();
        // With both flags false, a request still goes out, just without any trigger keys.
        if (afTriggerValue) {
            // In camera2, value 2 is the CANCEL constant for both the AF trigger and the AE
            // precapture trigger.
            options.put(RequestOptions.keyOf(CaptureRequest.CONTROL_AF_TRIGGER), 2);
        }
        if (aeTriggerValue) {
            options.put(RequestOptions.keyOf(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER), 2);
        }
        builder.setOptions(new RequestOptions(ImmutableOptions.from(options)));
        this.session.submitCaptureRequests(Collections.singletonList(builder.build()));
    }
}
