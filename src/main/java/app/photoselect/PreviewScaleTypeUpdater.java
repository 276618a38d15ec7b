/*
 * When run, picks the scale type for the image on the preview page at the activity's current
 * position, fitting it when the media has no size and cropping it otherwise.
 */
package app.photoselect;

import android.widget.ImageView;

import com.moying.basetoolslibrary.photoselect.entity.LocalMedia;

import app.photoselect2.PhotoPreviewAdapter;
import ue.PhotoPreviewViewHolder;

public final class PreviewScaleTypeUpdater implements Runnable {
    public final PhotoPreviewActivity host;

    public PreviewScaleTypeUpdater(PhotoPreviewActivity host) {
        this.host = host;
    }

    @Override
    public final void run() {
        PhotoPreviewAdapter adapter = this.host.previewAdapter;
        int position = this.host.currentPosition;
        PhotoPreviewViewHolder holder = adapter.getViewHolder(position);
        // If that page's view holder is not available, nothing changes.
        if (holder != null) {
            LocalMedia media = null;
            // An out-of-range position leaves media null, so the method returns early.
            if (position < adapter.mediaList.size()) {
                media = adapter.mediaList.get(position);
            }
            if (media == null) {
                return;
            }

            // Media without known dimensions is fitted, otherwise cropped
            if (media.width == 0 && media.height == 0) {
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

        }
    }
}
