/*
 * Loads an entity's source image and corrects its orientation from EXIF data. It sizes the crop
 * view to the corrected image. It then restores the crop rectangle saved on the adapter's selected
 * item. The rectangle comes from that selected item, not from the entity passed in.
 */
package app.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.belmevel.baselib.entities.CropImageEntity;
import com.belmevel.baselib.ui.CropImageActivity;
import com.belmevel.baselib.utils.FileUtils;
import com.theartofdev.edmodo.cropper.CropImageView;

public final class CropEntityTask implements Runnable {
    public final CropImageActivity activity;
    public final CropImageEntity entity;

    public CropEntityTask(CropImageActivity activity, CropImageEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public final void run() {
        CropImageEntity cropImageEntity = entity;
        Bitmap decodeFile = BitmapFactory.decodeFile(cropImageEntity.sourceImgPath);
        Bitmap rotateBitmapByExif = FileUtils.rotateBitmapByExif(cropImageEntity.sourceImgPath, decodeFile);
        // When the rotation returns null, the crop view is left untouched.
        if (rotateBitmapByExif != null) {
            // Dimensions are taken after EXIF rotation, so a photo stored sideways reports its
            // upright width and height.
            activity.adjustImageSize(rotateBitmapByExif.getWidth(), rotateBitmapByExif.getHeight());
            CropImageEntity cropImageEntity2 = (CropImageEntity) activity.adapter.items.get(activity.adapter.selectedPosition);
            activity.binding.cropImageView.setCropRect(new Rect(cropImageEntity2.crop_left, cropImageEntity2.crop_top, cropImageEntity2.crop_right, cropImageEntity2.crop_bottom));
        }
    }
}
