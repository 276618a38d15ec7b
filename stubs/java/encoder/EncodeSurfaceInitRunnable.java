package encoder;

/** Stand-in for the beauty-camera SDK: binds the recorder's encoder surface on the GL thread, which then draws each camera frame into it. */
public final class EncodeSurfaceInitRunnable implements Runnable {
    public final Mp4Writer writer;

    public EncodeSurfaceInitRunnable(Mp4Writer writer) {
        this.writer = writer;
    }

    @Override
    public void run() {
        writer.glContext.encoderSurfaces.add(writer);
    }
}
