package app.beauty;

/** Beauty sharpen step: strength 0 leaves the image as it is. */
public class SharpenFilter {
    public float strength;
}
