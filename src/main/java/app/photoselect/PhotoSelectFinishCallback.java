/*
 * Passes a finished media list and its flag straight to PhotoSelectActivity.applySelectedMedia,
 * using the activity kept by a PhotoPickerHostHolder; nothing is filtered here.
 */
package app.photoselect;

import com.moying.basetoolslibrary.photoselect.entity.LocalMedia;

import java.util.ArrayList;

public final class PhotoSelectFinishCallback extends uh.PhotoSelectFinishListener {
    public final PhotoPickerHostHolder holder;

    public PhotoSelectFinishCallback(PhotoPickerHostHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void onResult(ArrayList<LocalMedia> list, boolean flag) {
        PhotoSelectActivity.applySelectedMedia(this.holder.host, list, flag);
    }
}
