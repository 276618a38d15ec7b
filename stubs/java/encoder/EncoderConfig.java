package encoder;

/** Stand-in for the beauty-camera SDK's encoder preset: the largest size, frame rate and bit rate. */
public final class EncoderConfig {
    public int width;
    public int height;
    public int frameRate;
    public int bitRate;
}
