/*
 * Turns a list of picked content Uris into LocalMedia entries on the gallery fragment's selection,
 * then finishes the selection, or cancels it when nothing was picked.
 */
package app.photoselect;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.moying.basetoolslibrary.photoselect.entity.LocalMedia;

import java.util.List;

import app.photoutil.AndroidQUtils;

public final class PhotoListResultCallback implements ActivityResultCallback {
    public final GalleryFragment host;

    public PhotoListResultCallback(GalleryFragment host) {
        this.host = host;
    }

    @Override
    public final void onActivityResult(Object result) {
        List uris = (List) result;
        // A null or empty list counts as a cancelled pick, so finishSelection is not reached.
        if (uris != null && uris.size() != 0) {
            for (int index = 0; index < uris.size(); ++index) {
                LocalMedia media = this.host.createLocalMedia(((Uri) uris.get(index)).toString());
                String path;
                if (AndroidQUtils.isAndroidQ()) {
                    path = media.androidQPath;
                } else {
                    path = media.path;
                }

                // On Android Q androidQPath keeps its own value; before Q it is overwritten with
                // path, e.g. a path of "/sdcard/a.jpg" becomes androidQPath as well.
                media.androidQPath = path;

                // Each Uri adds one entry, and no duplicate check is made here.
                this.host.selection.selectedMedia.add(media);
            }

            this.host.finishSelection();
        } else {
            this.host.cancelSelection();
        }
    }
}
