/*
 * Abstracts reading one typed CameraCharacteristics value by its key.
 */
package app.camera;

import android.hardware.camera2.CameraCharacteristics;

public interface CharacteristicsReader {
    <T> T getCharacteristic(CameraCharacteristics.Key<T> key);
}
