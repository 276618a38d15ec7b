package gles;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import encoder.Mp4Writer;

/** Stand-in for the beauty-camera SDK's GL context: one worker thread that runs the "GL" tasks. */
public final class GlContext {
    public SurfaceTexture surfaceTexture;
    /** The recorders whose encoder surface is bound here (EncodeSurfaceInitRunnable): they get each drawn frame. */
    public final List<Mp4Writer> encoderSurfaces = new CopyOnWriteArrayList<>();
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

    /** Draws a camera frame (NV21, taken at time, SystemClock.elapsedRealtime) into the bound encoder surfaces. */
    public void drawFrame(byte[] nv21, int width, int height, long time) {
        runOnGlThread(() -> {
            for (Mp4Writer writer : encoderSurfaces) writer.writeFrame(nv21, width, height, time);
        });
    }
}
