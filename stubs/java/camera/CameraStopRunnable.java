package camera;

/** Stand-in for the beauty-camera SDK: stops drawing camera frames (run on the GL thread). */
public final class CameraStopRunnable implements Runnable {
    public final CameraPreview preview;

    public CameraStopRunnable(CameraPreview preview) {
        this.preview = preview;
    }

    @Override
    public void run() {
        preview.stopped = true;
    }
}
