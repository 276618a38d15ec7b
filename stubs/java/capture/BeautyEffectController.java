package capture;

import gles.GlContext;
import params.BeautyParams;

/** Stand-in for the beauty-camera SDK's effect renderer: keeps its GL context and beauty settings. */
public final class BeautyEffectController {
    public GlContext glContext;
    public BeautyParams beautyParams = new BeautyParams();
}
