/*
 * Receives the picture chosen in a picker screen and prepares it for the inspiration flow. The
 * picked path is stored in the activity, and the image is decoded and rotated by its EXIF data.
 * When its longer side exceeds 1024 pixels, it is scaled down and saved as a JPEG asynchronously,
 * and InspirationPicPathCallback continues the flow. Images within the limit skip saving, and
 * InspirationRalriTraRunnable is run on the UI thread with the original path.
 */
package com.belmevel.quatetor.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.belmevel.baselib.entities.LocalPictureVideoResult;
import com.belmevel.baselib.utils.FileUtils;

import java.io.File;

public final class PicturePickResultCallback implements ActivityResultCallback {

    public final AiInspirationRalriTraActivity activity;

    public PicturePickResultCallback(AiInspirationRalriTraActivity a) {
        this.activity = a;
    }

    @Override
    public final void onActivityResult(Object activityResult) {
        ActivityResult result = (ActivityResult) activityResult;
        // A cancelled pick or one without result data does nothing.
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            LocalPictureVideoResult r = (LocalPictureVideoResult) result.getData().getParcelableExtra("KEY_BUNDLE_DATA");
            if (r == null) {
                return;
            }

            // picturePath is assigned before the empty check, so an empty path still replaces the
            // previous value.
            this.activity.picturePath = r.getRestoreFilePath();
            if (TextUtils.isEmpty(this.activity.picturePath)) {
                return;
            }

            String sourceFile = this.activity.picturePath;
            long timestamp = System.currentTimeMillis();
            String dirPath = FileUtils.getQuatetorDir(this.activity, "ai_pic_sing");
            Bitmap decodedBitmap = BitmapFactory.decodeFile(sourceFile);
            Bitmap bitmap = FileUtils.rotateBitmapByExif(sourceFile, decodedBitmap);

            boolean scaled = false;
            Bitmap bitmapToSave = bitmap;

            // When decoding fails the bitmap is null, scaled stays false, and the original file is
            // passed on unchanged.
            if (bitmap != null) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int maxUploadWidth = 1024;
                // 判断长宽
                if (width > height) {
                    if (width > maxUploadWidth) {
                        float scale = (float) maxUploadWidth / (float) width;
                        height = (int) (height * scale);
                        width = 1024;
                        bitmapToSave = Bitmap.createScaledBitmap(bitmap, width, height, true);
                        scaled = true;
                    }
                } else if (height > maxUploadWidth) {
                    // For a portrait 1500x4000 image, scale is 0.256, giving 384x1024.
                    float scale = (float) maxUploadWidth / (float) height;
                    width = (int) (width * scale);
                    height = 1024;
                    bitmapToSave = Bitmap.createScaledBitmap(bitmap, width, height, true);
                    scaled = true;
                }
            }

            if (scaled) {
                // The scaled copy is named after the current time in milliseconds with a .jpg
                // extension, inside the ai_pic_sing directory.
                String target = new File(dirPath, String.valueOf(timestamp).concat(".").concat("jpg")).getPath();
                InspirationPicPathCallback callback = new InspirationPicPathCallback(this.activity, sourceFile);
                FileUtils.saveBitmapJpegAsync(bitmapToSave, callback, target);
            } else {
                this.activity.runOnUiThread(new InspirationRalriTraRunnable(this.activity, sourceFile));
            }
        }
    }
}
