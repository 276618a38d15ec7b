package capture;

import android.content.Context;
import app.beauty.BlendFilter;
import app.beauty.ColorMatrixFilter;
import app.beauty.SharpenFilter;
import app.filter.FilterRenderer;
import gles.GlContext;
import params.BeautyParams;

/** Stand-in for the beauty-camera SDK's effect renderer: keeps its GL context, beauty settings and filter chain. */
public final class BeautyEffectController {
    public GlContext glContext;
    public BeautyParams beautyParams = new BeautyParams();
    public BlendFilter blendFilter = new BlendFilter();
    public SharpenFilter sharpenFilter = new SharpenFilter();
    public ColorMatrixFilter colorFilter = new ColorMatrixFilter();
    public final FilterRenderer filterRenderer;

    public BeautyEffectController(Context context, FilterRenderer filterRenderer) {
        this.filterRenderer = filterRenderer;
    }
}
