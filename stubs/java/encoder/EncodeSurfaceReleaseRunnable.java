package encoder;

/** Stand-in for the beauty-camera SDK: releases the encoder surface on the GL thread. */
public final class EncodeSurfaceReleaseRunnable implements Runnable {
    public final Mp4Writer writer;

    public EncodeSurfaceReleaseRunnable(Mp4Writer writer) {
        this.writer = writer;
    }

    @Override
    public void run() {
        writer.glContext.encoderSurfaces.remove(writer);
        writer.inputSurface.release();
    }
}
