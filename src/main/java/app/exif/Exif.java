package app.exif;

/** The Exif data of a JPEG image. */
public final class Exif {
}
