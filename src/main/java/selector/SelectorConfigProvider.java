package selector;

/** Holds the picture selector's current settings. */
public final class SelectorConfigProvider {
    private static final SelectorConfigProvider INSTANCE = new SelectorConfigProvider();
    private final Config config = new Config();

    public static SelectorConfigProvider getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return config;
    }

    /** The selector settings. */
    public static final class Config {
    }
}
