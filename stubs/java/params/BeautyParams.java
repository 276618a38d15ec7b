package params;

import android.graphics.Bitmap;

/** Stand-in for the beauty-camera SDK's beauty settings: the smoothing strength, 0 to 1, and the filter lookup bitmap. */
public final class BeautyParams {
    public float intensity;
    public Bitmap bitmap;
    public boolean bitmapChanged;
}
