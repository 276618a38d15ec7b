/*
 * Keeps the EGL context and content mode it is given in public fields; nothing is drawn with them.
 */
package com.privatro.libaiperson.record;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import gles.GlContext;
import gles.ImageConstants;

/** Stand-in for the beauty-camera SDK's preview view: a plain SurfaceView that keeps its settings. */
public class AYPreviewView extends SurfaceView {
    public GlContext eglContext;
    public ImageConstants.ContentMode contentMode;

    public AYPreviewView(Context context) {
        super(context);
    }

    public AYPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEglContext(GlContext eglContext) {
        this.eglContext = eglContext;
    }

    public void setContentMode(ImageConstants.ContentMode contentMode) {
        this.contentMode = contentMode;
    }
}
