package encoder;

import android.os.SystemClock;

/** Stand-in for the beauty-camera SDK's video encoding thread: runs until the recording is finished, then ends the file at that time. */
public final class VideoEncodeThread extends Thread {
    public final Mp4Writer writer;

    public VideoEncodeThread(Mp4Writer writer) {
        this.writer = writer;
    }

    @Override
    public void run() {
        while (true) {
            writer.recordFinishLock.readLock().lock();
            boolean finished = writer.recordFinished;
            writer.recordFinishLock.readLock().unlock();
            if (finished) break;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
        writer.finish(SystemClock.elapsedRealtime());
    }
}
