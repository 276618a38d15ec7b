/*
 * Handles a single picked content Uri: it builds LocalMedia on the gallery fragment, toggles it
 * into the selection, and finishes only if toggleMedia returns 0, cancelling otherwise.
 */
package app.photoselect;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.moying.basetoolslibrary.photoselect.entity.LocalMedia;

import app.photoutil.AndroidQUtils;

public final class UriResultCallback implements ActivityResultCallback {
    public final GalleryFragment host;

    public UriResultCallback(GalleryFragment host) {
        this.host = host;
    }

    @Override
    public final void onActivityResult(Object result) {
        Uri uri = (Uri) result;
        // A null Uri means nothing was picked.
        if (uri == null) {
            this.host.cancelSelection();
        } else {
            boolean added = false;
            LocalMedia media = this.host.createLocalMedia(uri.toString());
            String path;
            if (AndroidQUtils.isAndroidQ()) {
                path = media.androidQPath;
            } else {
                path = media.path;
            }

            // Before Android Q androidQPath is replaced by path; on Q it keeps its value.
            media.androidQPath = path;

            // Any non-zero result, such as 1, leads to cancelSelection instead of finishSelection.
            if (this.host.toggleMedia(media, false) == 0) {
                added = true;
            }

            if (added) {
                this.host.finishSelection();
            } else {
                this.host.cancelSelection();
            }

        }
    }
}
