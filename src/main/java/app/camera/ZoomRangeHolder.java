/*
 * Keeps the zoom Range from the camera's ZoomCapability entry, or null when cameraProperties has
 * none, read once at construction.
 */
package app.camera;

import android.util.Range;

import quirks.ZoomCapability;
import core.CameraProperties;

public final class ZoomRangeHolder {
    public final Range<Integer> zoomRange;

    public ZoomRangeHolder(CameraProperties cameraProperties) {
        ZoomCapability cameraEnumerationData = cameraProperties.get(ZoomCapability.class);
        zoomRange = cameraEnumerationData == null ? null : cameraEnumerationData.range;
    }
}
