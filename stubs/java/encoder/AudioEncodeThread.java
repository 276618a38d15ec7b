package encoder;

/** Stand-in for the beauty-camera SDK's audio encoding thread: nothing is drained into a file. */
public final class AudioEncodeThread extends Thread {
    public final Mp4Writer writer;

    public AudioEncodeThread(Mp4Writer writer) {
        this.writer = writer;
    }
}
