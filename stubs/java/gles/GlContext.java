package gles;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;

/** Stand-in for the beauty-camera SDK's GL context: one worker thread that runs the "GL" tasks. */
public final class GlContext {
    public SurfaceTexture surfaceTexture;
    private Handler handler;

    public void init(SurfaceTexture surfaceTexture) {
        this.surfaceTexture = surfaceTexture;
        HandlerThread thread = new HandlerThread("gl");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void runOnGlThread(Runnable task) {
        handler.post(task);
    }
}
