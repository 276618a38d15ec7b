package app.camera;

/** The camera's result metadata for one capture. */
public interface CameraCaptureResult {
}
