package capture;

import android.media.AudioRecord;

import java.util.concurrent.locks.ReentrantLock;

/** Stand-in for the beauty-camera SDK's microphone capture: the recorder, its buffer size and state. */
public final class AudioCapture {
    public final ReentrantLock lock = new ReentrantLock(true);
    public final AudioRecord audioRecord;
    public final int bufferSize;
    public AudioListener listener;
    public boolean stopped;

    public AudioCapture(AudioRecord audioRecord, int bufferSize) {
        this.audioRecord = audioRecord;
        this.bufferSize = bufferSize;
    }
}
