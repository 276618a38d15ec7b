package com.belmevel.baselib.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

/** dp to pixels, and fitting a picture's view into its container. */
public final class DensityUtils {
    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** Sizes the view to the bitmap's aspect ratio, as large as the container allows. */
    public static void fitImageToLayout(ViewGroup container, View view, Bitmap bitmap) {
        int cw = container.getWidth(), ch = container.getHeight();
        if (cw <= 0 || ch <= 0 || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) return;
        float scale = Math.min(cw / (float) bitmap.getWidth(), ch / (float) bitmap.getHeight());
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = Math.round(bitmap.getWidth() * scale);
        lp.height = Math.round(bitmap.getHeight() * scale);
        view.setLayoutParams(lp);
    }
}
