package json;

/**
 * A switchable behaviour: its bit in a feature mask and whether it is on by default.
 */
public interface FeatureFlag {
    boolean isEnabledByDefault();

    int getMask();
}
