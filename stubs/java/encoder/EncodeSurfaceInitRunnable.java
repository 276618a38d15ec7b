package encoder;

/** Stand-in for the beauty-camera SDK: would bind the encoder surface on the GL thread; renders nothing. */
public final class EncodeSurfaceInitRunnable implements Runnable {
    public final Mp4Writer writer;

    public EncodeSurfaceInitRunnable(Mp4Writer writer) {
        this.writer = writer;
    }

    @Override
    public void run() {
    }
}
