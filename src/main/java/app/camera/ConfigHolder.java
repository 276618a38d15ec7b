/*
 * Keeps the DefaultConfig that DeviceQuirks returns, looked up once when an instance is built.
 */
package app.camera;

import quirks.DeviceQuirks;
import quirks.DefaultConfig;

public final class ConfigHolder {
    public final DefaultConfig config;

    public ConfigHolder() {
        DefaultConfig config = DeviceQuirks.get(DefaultConfig.class);
        this.config = config;
    }
}
