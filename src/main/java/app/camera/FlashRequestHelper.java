package app.camera;

import android.hardware.camera2.CaptureRequest;

import interop.CaptureOption;
import quirks.DeviceQuirks;
import quirks.FlashControl;
import core.CaptureConfig;
import core.ListenerHolder;
import core.MutableOptions;
import core.OptionsConverter;

import java.util.ArrayList;
import java.util.Iterator;

public final class FlashRequestHelper {
    public final boolean flashAvailable = DeviceQuirks.get(FlashControl.class) != null;

    /**
     * Builds a new config with the same template, surfaces and options, plus an option setting
     * FLASH_MODE to OFF; the input is only read.
     */
    public static CaptureConfig applyFlashOff(CaptureConfig captureConfig) {
        CaptureConfig.Builder builder = new CaptureConfig.Builder();
        builder.templateType = captureConfig.templateType;
        Iterator it = captureConfig.surfaces().iterator();
        while (it.hasNext()) {
            builder.surfaces.add((ListenerHolder) it.next());
        }
        // Original options go in before the flash-off option.
        builder.addOption(captureConfig.options);
        MutableOptions options = MutableOptions.create();
        CaptureRequest.Key<Integer> key = CaptureRequest.FLASH_MODE;
        Integer flashOff = Integer.valueOf(CaptureRequest.FLASH_MODE_OFF);
        options.insert(CaptureOption.of(key), flashOff);
        builder.addOption(new CaptureOption(OptionsConverter.toImmutable(options)));
        return builder.build();
    }

    /**
     * A request without FLASH_MODE is skipped here rather than failing.
     */
    public final boolean hasFlashOn(ArrayList arrayList, boolean z) {
        if (this.flashAvailable && z) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                Integer num = (Integer) ((CaptureRequest) it.next()).get(CaptureRequest.FLASH_MODE);
                if (num != null && num.intValue() == 2) {
                    return true;
                }
            }
        }
        return false;
    }
}
