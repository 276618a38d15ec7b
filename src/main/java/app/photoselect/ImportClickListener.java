/*
 * Calls dispatchResult on the PhotoPreviewActivity only when its config reports at least one
 * selected item; when the count is zero or below, the click has no effect.
 */
package app.photoselect;

import android.view.View;

public final class ImportClickListener implements View.OnClickListener {
    public final PhotoPreviewActivity fragment;
    public final androidx.activity.y_2 host;

    public ImportClickListener(PhotoPreviewActivity preview, androidx.activity.y_2 host) {
        fragment = preview;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        host.getClass();
        PhotoPreviewActivity activity = fragment;

        boolean hasSelection = true;
        if (activity.config.getSelectCount() <= 0) {
            hasSelection = false;
        }

        activity.config.getClass();
        if (hasSelection) {
            activity.dispatchResult();
        }
    }
}
