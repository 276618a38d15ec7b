/*
 * Extends m0_2 and keeps the controller passed to its constructor; it adds no methods of its own.
 */
package app.preview.callbacks;

import android.graphics.PointF;

import i0.m0_2;

public final class ViewportController extends m0_2 {
    public final androidx.camera.view.b_2 controller;

    static {
        new PointF(2.0f, 2.0f);
    }

    public ViewportController(androidx.camera.view.b_2 controller) {
        this.controller = controller;
    }
}
