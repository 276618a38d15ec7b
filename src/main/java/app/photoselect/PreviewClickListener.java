/*
 * Click listener bound to a PhotoPreviewActivity; each click checks the activity's editable flag
 * and reaches its config only when that flag is set.
 */
package app.photoselect;

import android.view.View;

public final class PreviewClickListener implements View.OnClickListener {
    public final PhotoPreviewActivity fragment;

    public PreviewClickListener(PhotoPreviewActivity photoPreviewActivity) {
        fragment = photoPreviewActivity;
    }

    @Override
    public final void onClick(View view) {
        PhotoPreviewActivity photoPreviewActivity = fragment;
        if (photoPreviewActivity.editable) {
            photoPreviewActivity.config.getClass();
        }
    }
}
