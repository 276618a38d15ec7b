package camera;

import android.hardware.Camera;
import android.os.SystemClock;

import java.util.concurrent.locks.ReentrantLock;

import gles.GlContext;

/** Stand-in for the beauty-camera SDK's camera preview: holds the camera, its GL context and state. */
public final class CameraPreview {
    public final ReentrantLock previewLock = new ReentrantLock();
    public Camera camera;
    public GlContext glContext;
    public boolean stopped;
    public CameraListener owner;
    public int previewWidth;
    public int previewHeight;
    public int focusMode;
    public int fps;

    public CameraPreview(Camera camera, GlContext glContext) {
        this.camera = camera;
        this.glContext = glContext;
    }

    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    public void setFocusMode(int mode) {
        focusMode = mode;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    /** Starts the camera preview into the GL context's texture, when there is one; each preview frame (NV21, at
     *  the camera's preview size) is drawn by the GL context while the preview is not stopped. */
    public void startPreview() {
        stopped = false;
        try {
            if (glContext != null && glContext.surfaceTexture != null) {
                camera.setPreviewTexture(glContext.surfaceTexture);
            }
            Camera.Size size = camera.getParameters().getPreviewSize();
            camera.setPreviewCallback((data, c) -> {
                if (!stopped && glContext != null) glContext.drawFrame(data, size.width, size.height, SystemClock.elapsedRealtime());
            });
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
