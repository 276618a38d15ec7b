/*
 * Handles retry on a failed picture-download item. onRetry queues a task carrying the failed view
 * on the main executor of the owner adapter's context, then calls performClick on the image view
 * so that view's click handler runs again. onAlternateRetry does nothing.
 */
package app.ui.adapter;

import android.widget.ImageView;

import androidx.activity.m_2;
import androidx.core.content.ContextCompat;

import app.download.DownloadRetryListener;

import com.belmevel.baselib.widgets.QuateTorDownloadFailedItemView;

public final class DownloadFailedCallback implements DownloadRetryListener {
    public final QuateTorDownloadFailedItemView failedView;
    public final ImageView imageView;
    public final PictureListAdapter owner;

    public DownloadFailedCallback(PictureListAdapter pictureListAdapter, QuateTorDownloadFailedItemView quateTorDownloadFailedItemView, ImageView imageView) {
        this.owner = pictureListAdapter;
        this.failedView = quateTorDownloadFailedItemView;
        this.imageView = imageView;
    }

    @Override
    public final void onAlternateRetry() {
    }

    @Override
    public final void onRetry() {
        // The executor queues the task, so when onRetry is called on the main thread the click
        // below runs first.
        ContextCompat.getMainExecutor(this.owner.context).execute(new m_2(14, this.failedView));
        this.imageView.performClick();
    }
}
