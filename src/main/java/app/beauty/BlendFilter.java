package app.beauty;

/** Beauty blend step: mix is how much of the smoothed image is laid over the original (0 to 1). */
public class BlendFilter {
    public float mix;
}
