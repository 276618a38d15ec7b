package camera;

import android.hardware.Camera;

import java.util.concurrent.locks.ReentrantLock;

import gles.GlContext;

/** Stand-in for the beauty-camera SDK's camera preview: holds the camera, its GL context and state. */
public final class CameraPreview {
    public final ReentrantLock previewLock = new ReentrantLock();
    public Camera camera;
    public GlContext glContext;
    public boolean stopped;

    public CameraPreview(Camera camera, GlContext glContext) {
        this.camera = camera;
        this.glContext = glContext;
    }
}
