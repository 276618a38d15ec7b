package gles;

/** Stand-in for the beauty-camera SDK's image constants. */
public final class ImageConstants {
    /** How a frame is fitted into its view. */
    public enum ContentMode {
        kAYGPUImageScaleAspectFill
    }
}
