/*
 * Records at construction whether the camera reports a flash and whether a global legacy-device
 * quirk is present.
 */
package app.camera;

import quirks.DeviceQuirks;
import quirks.FlashSupport;
import quirks.FlashUnit;
import quirks.LegacyDeviceMarker;
import core.CameraProperties;

public final class CaptureFlags {
    public final boolean hasFlashUnit;
    public boolean isLegacyDevice;

    public CaptureFlags(CameraProperties cameraProperties, int i) {
        // Only i equal to 1 skips the DeviceQuirks lookup, leaving isLegacyDevice false, and reads
        // flash from a FlashUnit entry instead of has(FlashSupport).
        if (i != 1) {
            this.hasFlashUnit = cameraProperties.has(FlashSupport.class);
            this.isLegacyDevice = DeviceQuirks.get(LegacyDeviceMarker.class) != null;
        } else {
            this.isLegacyDevice = false;
            this.hasFlashUnit = cameraProperties.get(FlashUnit.class) != null;
        }
    }
}
