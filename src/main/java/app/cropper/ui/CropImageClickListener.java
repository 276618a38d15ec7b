/*
 * Handles a tap on a crop thumbnail by switching the crop screen to that image. A tap on the
 * position already selected does nothing. Otherwise the listener, which must be a
 * CropImageActivity, saves the current crop, moves the activity adapter's selection and loads the
 * entity's source file into cropImageView. It then posts a task that runs after the view's pending
 * work: CropInitTask for an image with no crop yet, CropEntityTask for one with a saved crop.
 */
package app.cropper.ui;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevel.baselib.entities.CropImageEntity;
import com.belmevel.baselib.ui.CropImageActivity;
import com.belmevel.baselib.utils.ImageLayoutUtil;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.StatusBarUtils;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;

import app.core.AppContext;

import app.task.CropEntityTask;
import app.task.CropInitTask;

public final class CropImageClickListener implements View.OnClickListener {
    public final CropImageAdapter adapter;
    public final int position;
    public final CropImageEntity entity;

    public CropImageClickListener(CropImageAdapter adapter, int position, CropImageEntity entity) {
        this.adapter = adapter;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        CropImageAdapter adapter = this.adapter;
        int selectedPosition = adapter.selectedPosition;
        int position = this.position;
        if (selectedPosition == position) {
            return;
        }
        CropImageEntity entity = this.entity;
        CropImageAdapter.OnCropImageSelectListener listener = adapter.listener;
        if (listener != null) {
            // The adapter's listener must be a CropImageActivity; any other implementation throws
            // ClassCastException here.
            CropImageActivity activity = (CropImageActivity) listener;

            // The crop is saved before selectedPosition changes, while the adapter still marks the
            // previous item.
            activity.saveCroppedImage();

            CropImageAdapter cropImageAdapter = activity.adapter;
            cropImageAdapter.selectedPosition = position;
            cropImageAdapter.notifyDataSetChanged();
            // A null or empty cropImgPath means this entity has not been cropped yet.
            if (TextUtils.isEmpty(entity.cropImgPath)) {
                activity.binding.cropImageView.setImageUriAsync(Uri.fromFile(new File(entity.sourceImgPath)));
                activity.binding.cropImageView.post(new CropInitTask(activity));
            } else {
                int screenWidth = NetworkUtils.getScreenWidth(AppContext.getCurrentActivity());
                int screenHeight = NetworkUtils.getScreenHeight(AppContext.getCurrentActivity());
                ViewGroup.LayoutParams photoLayoutParams = activity.binding.cropContainer.getLayoutParams();
                // Height is the screen height minus the status bar and 212 dp, and width is the
                // screen width minus 40 dp. For example, a 1080x2340 screen with an 80 px status
                // bar and 3 px per dp gives 2340-80-636 = 1624 high by 1080-120 = 960 wide.
                int maxPhotoHeight = screenHeight - StatusBarUtils.getStatusBarHeight(AppContext.getCurrentActivity())
                        - ImageLayoutUtil.dpToPx(212);
                int maxPhotoWidth = screenWidth - ImageLayoutUtil.dpToPx(40);

                photoLayoutParams.height = maxPhotoHeight;
                photoLayoutParams.width = maxPhotoWidth;
                activity.binding.cropContainer.setLayoutParams(photoLayoutParams);

                activity.binding.cropImageView.setImageUriAsync(Uri.fromFile(new File(entity.sourceImgPath)));
                activity.binding.cropImageView.post(new CropEntityTask(activity, entity));

            }
        }
    }
}
