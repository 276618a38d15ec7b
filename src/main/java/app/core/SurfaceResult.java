package app.core;

import android.view.Surface;

/** How a provided camera output surface ended (the codes of SurfaceRequest.Result), with the surface. */
public final class SurfaceResult {
    public final int resultCode;
    public final Surface surface;

    public SurfaceResult(int resultCode, Surface surface) {
        this.resultCode = resultCode;
        this.surface = surface;
    }
}
