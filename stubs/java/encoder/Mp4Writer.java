package encoder;

import android.media.MediaCodec;
import android.media.MediaMuxer;
import android.view.Surface;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import gles.GlContext;
import gles.ImageConstants;

/**
 * Stand-in for the beauty-camera SDK's MP4 recorder: holds the codecs, the encoder surface and the
 * muxer. The stand-in renders no frames into the surface, so no file is written.
 */
public final class Mp4Writer {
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

    public Mp4Writer(String path) {
        this.path = path;
    }

    /** The muxer and its lock; mediaMuxer stays null until a track is written. */
    public static final class AYMediaMuxer {
        public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
        public MediaMuxer mediaMuxer;
    }
}
