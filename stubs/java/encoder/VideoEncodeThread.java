package encoder;

/** Stand-in for the beauty-camera SDK's video encoding thread: nothing is drained into a file. */
public final class VideoEncodeThread extends Thread {
    public final Mp4Writer writer;

    public VideoEncodeThread(Mp4Writer writer) {
        this.writer = writer;
    }
}
