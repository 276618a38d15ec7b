package camera;

/** Implemented by the beauty-camera recording screen, which receives the camera's frames. */
public interface CameraListener {
}
