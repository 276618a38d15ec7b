/*
 * Adds a zero-shutter-lag request option for image capture use cases, on top of the options set by
 * the parent configurer. The capture mode is read from the config, and the option is written only
 * when the device has the ZSL quirk. Configs of any other use case type are rejected with an
 * exception.
 */
package app.dispatch;

import android.hardware.camera2.CaptureRequest;

import camera2config.Camera2Options;
import cameraconfig.ImageCaptureSettings;
import cameraconfig.ImmutableOptions;
import cameraconfig.MutableOptions;
import cameraconfig.Option;
import cameraconfig.ReadableOptions;
import cameraconfig.RequestConfig;
import cameraconfig.UseCaseSettings;
import quirks.DeviceQuirks;
import quirks.ZslQuirk;
import workarounds.ZslWorkaround;

public final class ZslConfigurer extends CaptureOptionConfigurer {
    /**
     * Shared instance built with a fresh workaround object; the quirk check below reads
     * DeviceQuirks directly rather than this field.
     */
    public static final ZslConfigurer DEFAULT = new ZslConfigurer(new ZslWorkaround());
    public final ZslWorkaround quirks;

    public ZslConfigurer(ZslWorkaround quirks) {
        this.quirks = quirks;
    }

    @Override // CaptureOptionConfigurer
    public final void applyConfig(UseCaseSettings<?> config, RequestConfig.Builder builder) {
        // The parent's options are applied first, so this method only adds to them, even when the
        // type check below then throws.
        super.applyConfig(config, builder);
        // Throws for any config that is not an image capture config, after the parent has already
        // written to the builder.
        if (!(config instanceof ImageCaptureSettings)) {
            throw new IllegalArgumentException("config is not ImageCaptureConfig");
        }
        ReadableOptions captureConfig = (ImageCaptureSettings) config;
        MutableOptions zslOptions = MutableOptions.create();
        Option captureModeOption = ImageCaptureSettings.CAPTURE_MODE;
        // Without a capture mode in the config, no ZSL key is set.
        if (captureConfig.contains(captureModeOption)) {
            int value = (Integer) captureConfig.get(captureModeOption);
            if (((ZslQuirk) DeviceQuirks.get(ZslQuirk.class)) != null) {
                // mode 0 turns zero-shutter-lag on, mode 1 turns it off
                if (value != 0) {
                    // Modes other than 0 and 1 set no key; for example mode 2 leaves the options
                    // empty.
                    if (value == 1) {
                        zslOptions.put(Camera2Options.keyOption(CaptureRequest.CONTROL_ENABLE_ZSL), Boolean.FALSE);
                    }
                } else {
                    zslOptions.put(Camera2Options.keyOption(CaptureRequest.CONTROL_ENABLE_ZSL), Boolean.TRUE);
                }
            }
        }
        // The options bundle is added even when empty, in which case the builder gains no keys.
        builder.addOptions(new Camera2Options(ImmutableOptions.from(zslOptions)));
    }
}
