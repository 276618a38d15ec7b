/*
 * Handles flash in capture requests: builds a flash-off copy of a CaptureConfig, and checks
 * whether any request in a list sets flash mode 2 when a FlashControl quirk is present.
 */
package app.camera;

import android.hardware.camera2.CaptureRequest;

import androidx.camera.camera2.impl.Camera2ImplConfig;
import quirks.DeviceQuirks;
import quirks.FlashControl;
import androidx.camera.core.impl.CaptureConfig;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.OptionsBundle;

import java.util.ArrayList;
import java.util.Iterator;

public final class FlashRequestHelper {
    public final boolean flashAvailable = DeviceQuirks.get(FlashControl.class) != null;

    public static CaptureConfig applyFlashOff(CaptureConfig captureConfig) {
        // Only the template type, surfaces and implementation options carry over from
        // captureConfig; the FLASH_MODE_OFF setting goes in as a separate Camera2ImplConfig added
        // after the copied options.
        CaptureConfig.Builder builder = new CaptureConfig.Builder();
        builder.setTemplateType(captureConfig.getTemplateType());
        Iterator it = captureConfig.getSurfaces().iterator();
        while (it.hasNext()) {
            builder.addSurface((DeferrableSurface) it.next());
        }
        builder.addImplementationOptions(captureConfig.getImplementationOptions());
        MutableOptionsBundle options = MutableOptionsBundle.create();
        CaptureRequest.Key<Integer> key = CaptureRequest.FLASH_MODE;
        Integer flashOff = Integer.valueOf(CaptureRequest.FLASH_MODE_OFF);
        options.insertOption(Camera2ImplConfig.createCaptureRequestOption(key), flashOff);
        builder.addImplementationOptions(new Camera2ImplConfig(OptionsBundle.from(options)));
        return builder.build();
    }

    public final boolean hasFlashOn(ArrayList arrayList, boolean z) {
        // Returns false without scanning when the quirk is absent or z is false; a request with no
        // FLASH_MODE value is skipped rather than failing.
        if (this.flashAvailable && z) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                Integer num = ((CaptureRequest) it.next()).get(CaptureRequest.FLASH_MODE);
                if (num != null && num.intValue() == 2) {
                    return true;
                }
            }
        }
        return false;
    }
}
