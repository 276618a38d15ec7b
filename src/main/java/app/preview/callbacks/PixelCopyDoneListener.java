/*
 * The Semaphore is released after logging for every result code, success or error, so a caller
 * blocked in acquire resumes in each case.
 */
package app.preview.callbacks;

import android.view.PixelCopy;

import androidx.camera.core.Logger;

import java.util.concurrent.Semaphore;

// Wakes the waiting caller once the PixelCopy request has finished.
public final class PixelCopyDoneListener implements PixelCopy.OnPixelCopyFinishedListener {
    public final Semaphore done;

    public PixelCopyDoneListener(Semaphore semaphore) {
        this.done = semaphore;
    }

    @Override
    public final void onPixelCopyFinished(int copyResult) {
        // 0 is PixelCopy.SUCCESS; any other value is logged as an error along with its code.
        if (copyResult == 0) {
            Logger.d("SurfaceViewImpl", "PreviewView.SurfaceViewImplementation.getBitmap() succeeded");
        } else {
            Logger.e("SurfaceViewImpl", "PreviewView.SurfaceViewImplementation.getBitmap() failed with error " + copyResult);
        }
        this.done.release();
    }
}
