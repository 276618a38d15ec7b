/*
 * Like ConfigHolder, stores the DefaultConfig from DeviceQuirks, read once at construction.
 */
package app.camera;

import quirks.DeviceQuirks;
import quirks.DefaultConfig;

public final class ConfigHolderAlt {
    public final DefaultConfig config;

    public ConfigHolderAlt() {
        DefaultConfig config = DeviceQuirks.get(DefaultConfig.class);
        this.config = config;
    }
}
