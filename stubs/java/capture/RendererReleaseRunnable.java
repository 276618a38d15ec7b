package capture;

/** Stand-in for the beauty-camera SDK: frees the effect renderer (run on the GL thread). */
public final class RendererReleaseRunnable implements Runnable {
    public final BeautyEffectController controller;

    public RendererReleaseRunnable(BeautyEffectController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.glContext = null;
    }
}
