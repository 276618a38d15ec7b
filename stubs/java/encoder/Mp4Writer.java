package encoder;

import android.media.MediaCodec;
import android.media.MediaMuxer;
import android.os.SystemClock;
import android.view.Surface;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import gles.GlContext;
import gles.ImageConstants;

/**
 * Stand-in for the beauty-camera SDK's MP4 recorder: holds the codecs, the encoder surface and the
 * muxer. The camera frames drawn into its encoder surface become an H.264 MP4 at path, made by
 * Debian's ffmpeg (the device's encoder and muxer can't be had here): FRAME_RATE frames a second,
 * each frame held until the next one's time, the last until the recording finished, so the file
 * lasts as long as the recording; sized outputWidth x outputHeight, filled as contentMode says.
 */
public final class Mp4Writer {
    public static final int FRAME_RATE = 15;

    public final String path;
    public final ReentrantReadWriteLock recordFinishLock = new ReentrantReadWriteLock();
    public final AYMediaMuxer muxer = new AYMediaMuxer();
    public GlContext glContext;
    public ImageConstants.ContentMode contentMode;
    public long startTime;
    public MediaCodec audioCodec;
    public MediaCodec videoCodec;
    public int outputWidth;
    public int outputHeight;
    public Surface inputSurface;
    public boolean recordFinished;

    /** When the recording started (SystemClock.elapsedRealtime), frames written so far, the last frame. */
    private final long begin = SystemClock.elapsedRealtime();
    private long written;
    private byte[] lastFrame;
    private Process ffmpeg;
    private OutputStream frames;

    public Mp4Writer(String path) {
        this.path = path;
    }

    /** Takes a camera frame (NV21) drawn at time; the frame before it is held until then (GL thread). */
    public synchronized void writeFrame(byte[] nv21, int width, int height, long time) {
        if (recordFinished || nv21.length != width * height * 3 / 2) return;
        try {
            if (ffmpeg == null) {
                new File(path).getAbsoluteFile().getParentFile().mkdirs();
                ffmpeg = new ProcessBuilder("ffmpeg", "-hide_banner", "-loglevel", "error", "-y",
                        "-f", "rawvideo", "-pix_fmt", "nv21", "-s", width + "x" + height, "-framerate", String.valueOf(FRAME_RATE), "-i", "-",
                        "-vf", String.format("scale=%1$d:%2$d:force_original_aspect_ratio=increase,crop=%1$d:%2$d", outputWidth, outputHeight),
                        "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", path)
                        .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
                frames = ffmpeg.getOutputStream();
            }
            hold(lastFrame != null ? lastFrame : nv21, time);
            lastFrame = nv21;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Writes frame until the file reaches time. */
    private void hold(byte[] frame, long time) throws IOException {
        for (long due = (time - begin) * FRAME_RATE / 1000; written < due; written++) frames.write(frame);
    }

    /** Ends the file at time, when the recording finished (VideoEncodeThread); no frame, no file. */
    public synchronized void finish(long time) {
        if (ffmpeg == null || lastFrame == null) return;
        try {
            hold(lastFrame, time);
            frames.close();
            ffmpeg.waitFor(60, TimeUnit.SECONDS);
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
        lastFrame = null;
    }

    /** The muxer and its lock; mediaMuxer stays null, as the file is written by ffmpeg. */
    public static final class AYMediaMuxer {
        public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
        public MediaMuxer mediaMuxer;
    }
}
