/*
 * Serves zoom for the camera through the CONTROL_ZOOM_RATIO capture request key, reporting limits
 * from the camera's zoom-ratio range. The current ratio is kept in a field that applyTo copies
 * into each request. Capture results are ignored, so the ratio changes only through direct writes
 * to the field or reset.
 */
package app.dispatch;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.util.Range;

import camera2config.Camera2Options;
import common.CharacteristicsCompat;

public final class ZoomControl implements ZoomManager.ZoomImpl {
    /**
     * Starts at 1.0, which is also the value reset restores.
     */
    public float zoomRatio = 1.0f;
    public final Range<Float> zoomRange;

    public ZoomControl(CharacteristicsCompat cameraCharacteristics) {
        // The range is read once in the constructor; the max and min getters return its upper and
        // lower bounds.
        this.zoomRange = cameraCharacteristics.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE);
    }

    @Override // ZoomManager.ZoomImpl
    public final void applyTo(Camera2Options.Builder capturePipeline) {
        // Boxes the current ratio into the request, so any change to zoomRatio takes effect on the
        // next applyTo.
        capturePipeline.setCaptureRequestOption(CaptureRequest.CONTROL_ZOOM_RATIO, Float.valueOf(this.zoomRatio));
    }

    @Override // ZoomManager.ZoomImpl
    public final float getMaxZoomRatio() {
        return this.zoomRange.getUpper().floatValue();
    }

    @Override // ZoomManager.ZoomImpl
    public final float getMinZoomRatio() {
        return this.zoomRange.getLower().floatValue();
    }

    @Override // ZoomManager.ZoomImpl
    public final void reset() {
        this.zoomRatio = 1.0f;
    }

    @Override // ZoomManager.ZoomImpl
    public final void onCaptureResult(TotalCaptureResult result) {
    }
}
