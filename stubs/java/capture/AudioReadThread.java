package capture;

/** Stand-in for the beauty-camera SDK: reads the microphone until the capture is stopped. */
public final class AudioReadThread extends Thread {
    public final AudioCapture capture;

    public AudioReadThread(AudioCapture capture) {
        this.capture = capture;
    }

    @Override
    public void run() {
        byte[] buffer = new byte[capture.bufferSize];
        while (true) {
            capture.lock.lock();
            try {
                if (capture.stopped || capture.audioRecord.read(buffer, 0, buffer.length) < 0) {
                    return;
                }
            } finally {
                capture.lock.unlock();
            }
        }
    }
}
