/*
 * Applies a chosen crop aspect ratio on the picture crop screen. A tap on the size already
 * selected is ignored. Otherwise the click marks the new size in the CropPicActivity adapter and
 * resizes cropFrame to the largest box of that ratio that fits the screen width and the height
 * left after the status bar and 174 dp. It then decodes activity.imagePath, rotates the bitmap by
 * its EXIF data, sets a CropPicFirstCallback matrix listener and shows the bitmap in photoView.
 */
package app.cropper.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import com.belmevel.baselib.ui.CropPicActivity;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.ImageLayoutUtil;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.StatusBarUtils;

import app.core.AppContext;

import app.task.CropPicFirstCallback;

import app.lorrotor.ImageOrientation;

public final class CropSizeClickListener implements View.OnClickListener {
    public final CropSizeAdapter adapter;
    public final int position;
    public final ImageOrientation sizeItem;

    public CropSizeClickListener(CropSizeAdapter adapter, int position, ImageOrientation sizeItem) {
        this.adapter = adapter;
        this.position = position;
        this.sizeItem = sizeItem;
    }

    @Override
    public final void onClick(View v) {
        int position = this.position;
        CropSizeAdapter adapter = this.adapter;
        if (position == adapter.selectedPosition) {
            return;
        }
        ImageOrientation sizeItem = this.sizeItem;
        CropSizeAdapter.OnSizeSelectListener listener = adapter.listener;
        if (listener != null) {
            // The adapter's listener must be a CropPicActivity, or this cast throws.
            CropPicActivity activity = (CropPicActivity) listener;
            String sizeName = sizeItem.name;

            CropSizeAdapter cropSizeAdapter = activity.adapter;
            cropSizeAdapter.selectedPosition = position;
            cropSizeAdapter.notifyDataSetChanged();

            ViewGroup.LayoutParams photoLayoutParams = activity.binding.cropFrame.getLayoutParams();
            int screenWidth = NetworkUtils.getScreenWidth(activity);
            int screenHeight = NetworkUtils.getScreenHeight(activity);
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(AppContext.getCurrentActivity());
            int maxPhotoHeight = screenHeight - ImageLayoutUtil.dpToPx(174) - statusBarHeight;

            // Fit the preview to the chosen aspect ratio within the available height
            int imageWidth = screenWidth;
            // Width is tried first; if the height goes over the limit, the height is clamped and
            // the width recomputed. For 9x16 on a 1080-wide screen with 1600 px free: 16*1080/9 =
            // 1920 > 1600, so the frame becomes 9*1600/16 = 900 wide by 1600 high. Integer
            // division truncates, and a zero width or height throws ArithmeticException.
            int imageHeight = sizeItem.height * imageWidth / sizeItem.width;
            if (imageHeight > maxPhotoHeight) {
                imageHeight = maxPhotoHeight;
                imageWidth = sizeItem.width * imageHeight / sizeItem.height;
            }
            photoLayoutParams.height = imageHeight;
            photoLayoutParams.width = imageWidth;
            activity.binding.cropFrame.setLayoutParams(photoLayoutParams);

            // A new bitmap is decoded from the file on every size change, on the thread that
            // delivers the click.
            Bitmap bitmap = BitmapFactory.decodeFile(activity.imagePath);
            Bitmap newBitmap = FileUtils.rotateBitmapByExif(activity.imagePath, bitmap);
            activity.binding.photoView.getAttacher().setOnMatrixChangeListener(new CropPicFirstCallback(activity));
            activity.binding.photoView.setImageBitmap(newBitmap);
        }
    }
}
