/*
 * Prepares the crop view for the adapter's selected image. It decodes the image from its source
 * path, corrects its EXIF orientation, sizes the view to the result and sets the crop rectangle to
 * cover the whole image.
 */
package app.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.belmevel.baselib.entities.CropImageEntity;
import com.belmevel.baselib.ui.CropImageActivity;
import com.belmevel.baselib.utils.FileUtils;
import com.theartofdev.edmodo.cropper.CropImageView;

public final class CropInitTask implements Runnable {
    public final CropImageActivity activity;

    public CropInitTask(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        CropImageEntity cropImageEntity = (CropImageEntity) activity.adapter.items.get(activity.adapter.selectedPosition);
        Bitmap decodeFile = BitmapFactory.decodeFile(cropImageEntity.sourceImgPath);
        Bitmap rotateBitmapByExif = FileUtils.rotateBitmapByExif(cropImageEntity.sourceImgPath, decodeFile);
        // With a null bitmap, neither the view size nor the crop rectangle changes.
        if (rotateBitmapByExif != null) {
            int width = rotateBitmapByExif.getWidth();
            int height = rotateBitmapByExif.getHeight();
            activity.adjustImageSize(width, height);
            // A full-image crop: a 1080 by 1920 rotated bitmap gives Rect(0, 0, 1080, 1920),
            // whereas CropEntityTask restores saved bounds.
            activity.binding.cropImageView.setCropRect(new Rect(0, 0, width, height));
        }
    }
}
