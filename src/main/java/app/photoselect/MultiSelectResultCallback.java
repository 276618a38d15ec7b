/*
 * Handles a list of Uris from a multi-item picker. Each Uri becomes a LocalMedia that is appended
 * to config.selectedResult, and the result is dispatched once after all items are added; a null or
 * empty list ends selection instead.
 */
package app.photoselect;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.moying.basetoolslibrary.photoselect.entity.LocalMedia;

import java.util.List;

import app.photoutil.AndroidQUtils;

public final class MultiSelectResultCallback implements ActivityResultCallback {
    public final GalleryFragment fragment;

    public MultiSelectResultCallback(GalleryFragment galleryFragment) {
        fragment = galleryFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        List<Uri> list = (List) obj;
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                GalleryFragment fragment = this.fragment;
                String uri = ((Uri) list.get(i)).toString();
                String tag = GalleryFragment.TAG;
                LocalMedia media = fragment.buildLocalMedia(uri);
                // Below Android Q the path is replaced with realPath, as in the single-Uri
                // callback.
                media.path = AndroidQUtils.isAndroidQ() ? media.path : media.realPath;
                // Items are appended directly rather than through applySelection, so no per-item
                // return code is checked here.
                this.fragment.config.selectedResult.add(media);
            }
            this.fragment.dispatchResult();
            return;
        }
        this.fragment.exitSelection();
    }
}
