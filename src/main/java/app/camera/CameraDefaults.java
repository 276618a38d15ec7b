/*
 * Provides shared defaults, a 320 by 240 Size and a RequestOptions built with false, and gives
 * each instance the DeviceConfig that DeviceQuirks returns at construction.
 */
package app.camera;

import android.util.Size;

import quirks.DeviceQuirks;
import quirks.DeviceConfig;
import options.RequestOptions;

public final class CameraDefaults {
    public static final Size defaultSize = new Size(320, 240);
    public static final RequestOptions defaultRequestOptions = new RequestOptions(false);
    public final DeviceConfig deviceConfig;

    public CameraDefaults() {
        this.deviceConfig = DeviceQuirks.get(DeviceConfig.class);
    }
}
