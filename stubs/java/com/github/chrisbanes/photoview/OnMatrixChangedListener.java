package com.github.chrisbanes.photoview;

import android.graphics.RectF;

/**
 * Stand-in for PhotoView's OnMatrixChangedListener (com.github.chrisbanes:PhotoView, JitPack only):
 * told the displayed rectangle of the picture whenever it moves or scales.
 */
public interface OnMatrixChangedListener {
    void onMatrixChanged(RectF rect);
}
