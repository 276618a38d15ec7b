package app.encoder;

import android.media.MediaCodec;

import androidx.camera.core.impl.Observable;
import androidx.camera.video.internal.BufferProvider;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * A MediaCodec encoder. state: 1 configured, 2 started, 3 paused, 4 stopping, 5 pending start,
 * 6 pending start paused, 7 pending release, 8 error, 9 released.
 */
public final class VideoTaskRunnable {
    public final String tag;
    public final MediaCodec mediaCodec;
    public final Object input;
    public int state = 1;
    public boolean endOfStreamSignalled;
    public boolean codecFlushed;

    public VideoTaskRunnable(String tag, MediaCodec mediaCodec, Object input) {
        this.tag = tag;
        this.mediaCodec = mediaCodec;
        this.input = input;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void startInternal() {
        mediaCodec.start();
        setState(2);
    }

    public void pauseInternal() {
        setState(3);
    }

    public void resetCodec() {
        mediaCodec.reset();
        codecFlushed = false;
    }

    public void releaseInternal() {
        mediaCodec.release();
        setState(9);
    }

    /** Input through a surface the codec draws from. */
    public static final class SurfaceInput {
    }

    /** Input through codec buffers; observers hear whether buffers can be taken. */
    public static final class BufferInput {
        public final Map<Observable.Observer<? super BufferProvider.State>, Executor> observers = new LinkedHashMap<>();
        public BufferProvider.State currentState = BufferProvider.State.INACTIVE;
    }
}
