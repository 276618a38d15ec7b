/*
 * Describes one captured frame whose payload of type T is either a camera ImageProxy or encoded
 * JPEG bytes, along with its Exif, format code, size, crop, rotation, sensor-to-buffer matrix and
 * capture result. Both static factories build a CapturedImageValue: one reads the format from the
 * image, and the other fixes it at 256, the code this class treats as JPEG.
 */
package app.capture;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Size;

import androidx.camera.core.ImageProxy;
import androidx.core.util.Preconditions;

import app.camera.CameraCaptureResult;
import app.exif.Exif;

public abstract class CapturedImage<T> {

    public static CapturedImageValue fromImageProxy(ImageProxy image, Exif exif, Size size, Rect cropRect, int rotationDegrees, Matrix sensorToBufferTransform, CameraCaptureResult captureResult) {
        // Format 256 is the JPEG case, so it must carry Exif. A null Exif throws here instead of
        // reaching later readers.
        if (image.getFormat() == 256) {
            Preconditions.checkNotNull(exif, "JPEG image must have Exif.");
        }

        return new CapturedImageValue<>(image, exif, image.getFormat(), size, cropRect, rotationDegrees, sensorToBufferTransform, captureResult);
    }

    public static CapturedImageValue fromJpegBytes(byte[] jpegBytes, Exif exif, Size size, Rect cropRect, int rotationDegrees, Matrix sensorToBufferTransform, CameraCaptureResult captureResult) {
        return new CapturedImageValue<>(jpegBytes, exif, 256, size, cropRect, rotationDegrees, sensorToBufferTransform, captureResult);
    }

    public abstract CameraCaptureResult getTagBundle();

    public abstract Rect getCropRect();

    public abstract T getPayload();

    public abstract Exif getExifData();

    public abstract int getRotationDegrees();

    public abstract int getFormat();

    public abstract Matrix getSensorToBufferTransform();

    public abstract Size getSize();
}
