package app.capture;

import java.util.ArrayList;
import java.util.List;

/** One stream between two processing nodes, with the rotation its frames are delivered in. */
public final class SurfaceEdge {
    public int rotationDegrees;
    public int targetRotation;
    /** Told whenever the rotation changes. */
    public final List<Runnable> transformationListeners = new ArrayList<>();

    public void notifyTransformationChanged() {
        for (Runnable listener : transformationListeners) {
            listener.run();
        }
    }
}
