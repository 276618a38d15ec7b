/*
 * Implements OnPhotoAttachListener over a CropPicActivity given at construction; onPhotoAttach
 * reads that activity and CropPicActivity.DEFAULT_INDEX into locals.
 */
package app.task;

import com.belmevel.baselib.ui.CropPicActivity;

import photo.OnPhotoAttachListener;

public final class CropPicSecondCallback implements OnPhotoAttachListener {
    public final CropPicActivity activity;

    public CropPicSecondCallback(CropPicActivity cropPicActivity) {
        this.activity = cropPicActivity;
    }

    @Override
    public final void onPhotoAttach() {
        CropPicActivity activity = this.activity;
        int index = CropPicActivity.DEFAULT_INDEX;
    }
}
