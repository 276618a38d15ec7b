/*
 * Closes a list of DeferrableSurfaces when any of three surface quirks is present: PrimarySurface
 * from the second CameraProperties argument, SecondarySurface and TertiarySurface from the first.
 */
package app.camera;

import quirks.PrimarySurface;
import quirks.SecondarySurface;
import quirks.TertiarySurface;
import androidx.camera.core.Logger;

import java.util.Iterator;
import java.util.List;

import core.CameraProperties;
import androidx.camera.core.impl.DeferrableSurface;

public final class SurfaceCloser {
    public final boolean hasPrimary;
    public final boolean hasSecondary;
    public final boolean hasTertiary;

    public SurfaceCloser(CameraProperties cameraProperties, CameraProperties cameraProperties2) {
        this.hasPrimary = cameraProperties2.has(PrimarySurface.class);
        this.hasSecondary = cameraProperties.has(SecondarySurface.class);
        this.hasTertiary = cameraProperties.has(TertiarySurface.class);
    }

    public final void closeDeferrableSurfaces(List<DeferrableSurface> list) {
        boolean z = true;
        // One quirk is enough; with none, or with a null list, nothing is closed or logged, while
        // an empty list under a quirk still logs once.
        if (!this.hasPrimary && !this.hasSecondary) {
            if (!this.hasTertiary) {
                z = false;
            }
        }
        if (z && list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ((DeferrableSurface) it.next()).close();
            }
            Logger.d("ForceCloseDeferrableSurface", "deferrableSurface closed");
        }
    }
}
