package camera;

/** Stand-in for the beauty-camera SDK: resumes drawing camera frames after a camera swap (run on the GL thread). */
public final class RestartPreviewTask implements Runnable {
    public final CameraPreview preview;

    public RestartPreviewTask(CameraPreview preview) {
        this.preview = preview;
    }

    @Override
    public void run() {
        preview.stopped = false;
    }
}
