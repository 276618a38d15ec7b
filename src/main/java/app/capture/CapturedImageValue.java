/*
 * Immutable holder for one captured image: its payload plus EXIF data, format code, size, crop
 * rectangle, rotation, sensor-to-buffer matrix and camera capture result. The constructor stores
 * each argument as given, and every getter returns its field unchanged.
 */
package app.capture;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Size;

import app.camera.CameraCaptureResult;
import app.exif.Exif;

/** The value form of CapturedImage: holds every field as given. */
public final class CapturedImageValue<T> extends CapturedImage<T> {
    private final T payload;
    private final Exif exif;
    private final int format;
    private final Size size;
    private final Rect cropRect;
    private final int rotationDegrees;
    /**
     * The Matrix is kept by reference, as is the crop Rect, so a caller that changes either object
     * after construction changes what the getters return.
     */
    private final Matrix sensorToBufferTransform;
    private final CameraCaptureResult captureResult;

    public CapturedImageValue(T payload, Exif exif, int format, Size size, Rect cropRect, int rotationDegrees, Matrix sensorToBufferTransform, CameraCaptureResult captureResult) {
        // Only the payload is checked. Every other reference argument may be null, and its getter
        // then returns null.
        if (payload == null) {
            throw new NullPointerException("Null data");
        }
        this.payload = payload;
        this.exif = exif;
        this.format = format;
        this.size = size;
        this.cropRect = cropRect;
        this.rotationDegrees = rotationDegrees;
        this.sensorToBufferTransform = sensorToBufferTransform;
        this.captureResult = captureResult;
    }

    /**
     * The tag bundle is the capture result passed to the constructor, not a separate object.
     */
    @Override
    public CameraCaptureResult getTagBundle() {
        return captureResult;
    }

    @Override
    public Rect getCropRect() {
        return cropRect;
    }

    @Override
    public T getPayload() {
        return payload;
    }

    @Override
    public Exif getExifData() {
        return exif;
    }

    @Override
    public int getRotationDegrees() {
        return rotationDegrees;
    }

    @Override
    public int getFormat() {
        return format;
    }

    @Override
    public Matrix getSensorToBufferTransform() {
        return sensorToBufferTransform;
    }

    @Override
    public Size getSize() {
        return size;
    }
}
