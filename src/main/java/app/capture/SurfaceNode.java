package app.capture;

import java.util.Map;

/** A processing node: each output edge follows the rotation of the input edge. */
public final class SurfaceNode {

    /** Copies the input's rotation onto the output edge of entry (its value). */
    public void handleEntry(SurfaceEdge input, Map.Entry entry) {
        SurfaceEdge output = (SurfaceEdge) entry.getValue();
        new EventRunnable(output, input.rotationDegrees, input.targetRotation, 0).run();
    }
}
