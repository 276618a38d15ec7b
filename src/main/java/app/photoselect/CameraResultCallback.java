/*
 * Handles one Uri returned by a picker. A null Uri ends selection; otherwise the GalleryFragment
 * turns the Uri string into a LocalMedia and passes it to applySelection, which must return 0 for
 * the result to be dispatched.
 */
package app.photoselect;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.moying.basetoolslibrary.photoselect.entity.LocalMedia;

import app.photoutil.AndroidQUtils;

public final class CameraResultCallback implements ActivityResultCallback {
    public final GalleryFragment fragment;

    public CameraResultCallback(GalleryFragment galleryFragment) {
        fragment = galleryFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        Uri uri = (Uri) obj;
        if (uri == null) {
            this.fragment.exitSelection();
        } else {
            GalleryFragment fragment = this.fragment;
            String uriString = uri.toString();
            String tag = GalleryFragment.TAG;
            LocalMedia media = fragment.buildLocalMedia(uriString);
            // Below Android Q the path is replaced with realPath; on Q and later the path built
            // from the Uri string is kept.
            media.path = AndroidQUtils.isAndroidQ() ? media.path : media.realPath;
            if (this.fragment.applySelection(media, false) == 0) {
                this.fragment.dispatchResult();
            } else {
                this.fragment.exitSelection();
            }
        }
    }
}
