/*
 * Tells whether any capture request in a list sets auto-exposure mode 2 or 3, gated by an
 * AeModeCapability quirk looked up once at construction.
 */
package app.camera;

import android.hardware.camera2.CaptureRequest;

import quirks.AeModeCapability;
import quirks.DeviceQuirks;

import java.util.ArrayList;
import java.util.Iterator;

public final class AeModeChecker {
    public final boolean aeAvailable;

    public AeModeChecker() {
        this.aeAvailable = DeviceQuirks.get(AeModeCapability.class) != null;
    }

    public final boolean hasAeModeOn(ArrayList arrayList, boolean z) {
        if (this.aeAvailable && z) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                // Each request must carry CONTROL_AE_MODE, since the value is unboxed with no null
                // check; a list holding only mode 1 returns false.
                int aeMode = ((Integer) ((CaptureRequest) it.next()).get(CaptureRequest.CONTROL_AE_MODE)).intValue();
                if (aeMode == 2) {
                    return true;
                }
                if (aeMode == 3) {
                    return true;
                }
            }
        }
        return false;
    }
}
