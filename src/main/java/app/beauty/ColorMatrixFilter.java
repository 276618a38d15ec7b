package app.beauty;

/** Beauty colour step: a row-major 4x4 matrix applied to each pixel's RGBA. */
public class ColorMatrixFilter {
    public float[] matrix = {1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f};
}
