package params;

/** Stand-in for the beauty-camera SDK's beauty settings: the smoothing strength, 0 to 1. */
public final class BeautyParams {
    public float intensity;
}
