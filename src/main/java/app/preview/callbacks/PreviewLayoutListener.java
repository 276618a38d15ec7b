package app.preview.callbacks;

import android.view.View;

import androidx.camera.view.PreviewView;

import androidx.camera.core.impl.utils.Threads;

// Reacts only when the view's size actually changes.
public final class PreviewLayoutListener implements View.OnLayoutChangeListener {
    public final PreviewView previewView;

    public PreviewLayoutListener(PreviewView owner) {
        this.previewView = owner;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        PreviewView.ImplementationMode unused = this.previewView.getImplementationMode();
        this.previewView.getClass();
        // Compares only width and height. A move that keeps the size, such as left/right 0..100
        // becoming 50..150, does not count as a resize.
        boolean resized = (right - left == oldRight - oldLeft && bottom - top == oldBottom - oldTop) ? false : true;
        if (resized) {
            // On a resize, the preview is redrawn before the viewport is read.
            this.previewView.invalidate();
            Threads.checkMainThread();
            this.previewView.getViewPort();
        }
    }
}
