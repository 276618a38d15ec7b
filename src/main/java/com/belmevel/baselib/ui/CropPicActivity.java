/*
 * Lets the user pan and zoom an image inside a frame, then saves the framed area as a JPEG and
 * returns its path. initViews reads the image path, its size and a function type from the intent.
 * The function type decides the frame size: capped for AI_VIDEO, uncapped for AI_PIC_DANCE, or
 * taken from an orientation preset for AI_IMG_VIDEO, which also shows a size list. Confirm may
 * first show a permission popup. The save draws the crop view layout into a bitmap, writes it
 * asynchronously, and returns on the UI thread with a filePath extra, or shows a toast when the
 * path comes back empty.
 */
package com.belmevel.baselib.ui;

import app.util.ListUtils;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lorrotor.HomeTab;
import app.lorrotor.ImageOrientation;
import app.cropper.ui.CropSizeAdapter;
import app.task.CropPicSecondCallback;

import com.github.chrisbanes.photoview.PhotoView;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.R;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.pop.PopFuncUsePerm;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.baselib.utils.ImageLayoutUtil;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.StatusBarUtils;
import com.belmevel.baselib.utils.TaskDispatcher;

import app.core.AppContext;

import viewbinding.ActivityCropPicBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import photo.OnPhotoAttachListener;

public class CropPicActivity extends BaseBindActivity<BasePresenter> implements CropSizeAdapter.OnSizeSelectListener {

    /**
     * Assigned only when inflateContentView finds every required view.
     */
    public ActivityCropPicBinding binding;

    public static final int DEFAULT_INDEX = 0;
    public CropSizeAdapter adapter;
    public String imagePath;
    /**
     * Compared with HomeTab ids to choose how the frame is sized. A type that matches none of them
     * leaves the frame at its layout size with no image set.
     */
    public int funcType;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        // Some views are only checked for presence, and the binding does not keep them.
        View view = getLayoutInflater().inflate(R.layout.activity_crop_pic, null, false);
        // 逐个查找布局控件，缺失时抛出异常
        int id = R.id.c_choose_img_size;
        ConstraintLayout chooseSizeLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
        if (chooseSizeLayout != null) {
            id = R.id.c_crop_view;
            ConstraintLayout cropViewLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (cropViewLayout != null) {
                id = R.id.c_edit_view;
                if ((ConstraintLayout) ViewFinder.findChildViewById(id, view) != null) {
                    id = R.id.c_top_title;
                    if ((ConstraintLayout) ViewFinder.findChildViewById(id, view) != null) {
                        id = R.id.crop_frame;
                        FrameLayout cropFrame = (FrameLayout) ViewFinder.findChildViewById(id, view);
                        if (cropFrame != null) {
                            id = R.id.img_close;
                            ImageView closeImage = (ImageView) ViewFinder.findChildViewById(id, view);
                            if (closeImage != null) {
                                id = R.id.photo_view;
                                PhotoView photoView = (PhotoView) ViewFinder.findChildViewById(id, view);
                                if (photoView != null) {
                                    id = R.id.rv_choose_size;
                                    RecyclerView sizeList = (RecyclerView) ViewFinder.findChildViewById(id, view);
                                    if (sizeList != null) {
                                        id = R.id.tv_c_size;
                                        if ((TextView) ViewFinder.findChildViewById(id, view) != null) {
                                            id = R.id.tv_sure_btn;
                                            TextView sureButton = (TextView) ViewFinder.findChildViewById(id, view);
                                            if (sureButton != null) {
                                                id = R.id.v_interval;
                                                if (ViewFinder.findChildViewById(id, view) != null) {
                                                    ConstraintLayout root = (ConstraintLayout) view;
                                                    binding = new ActivityCropPicBinding(root, chooseSizeLayout,
                                                            cropViewLayout, cropFrame, closeImage, photoView,
                                                            sizeList, sureButton);
                                                    return root;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the first required view that was missing, so the message names that view.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void initViews() {
        // The default size of 0 is kept only if the caller omits the extras. The first two
        // branches divide by these values, so they must be nonzero there.
        imagePath = getIntent().getStringExtra("param_key");
        int imgWidth = getIntent().getIntExtra("width_key", 0);
        int imgHeight = getIntent().getIntExtra("height_key", 0);
        funcType = getIntent().getIntExtra("fun_key", 0);
        adapter = new CropSizeAdapter(this, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        binding.sizeList.setLayoutManager(layoutManager);
        binding.sizeList.setAdapter(adapter);
        ViewGroup.LayoutParams layoutParams = binding.cropFrame.getLayoutParams();
        int screenWidth = NetworkUtils.getScreenWidth(this);
        int screenHeight = NetworkUtils.getScreenHeight(this);
        // Video mode hides the size choices and limits each side of the viewport to 1920px.
        if (funcType == HomeTab.AI_VIDEO.id) {
            binding.chooseSizeLayout.setVisibility(View.GONE);
            int viewPortWidth = screenWidth;
            if (viewPortWidth > 1920) {
                viewPortWidth = 1920;
            }
            int viewPortHeight = screenHeight - ImageLayoutUtil.dpToPx(104);
            if (viewPortHeight > 1920) {
                viewPortHeight = 1920;
            }
            int finalHeight = viewPortHeight;
            int finalWidth = viewPortWidth;
            // Worked example: a 1080-wide screen whose viewport height is capped to 1920, with a
            // 3000x4000 image, gives theoryHeight 1440. That fits, so the frame is 1080x1440. A
            // 1000x3000 image gives 3240, which is more than 1920, so the width becomes 640.
            int theoryHeight = finalWidth * imgHeight / imgWidth;
            if (theoryHeight > finalHeight) {
                finalWidth = imgWidth * finalHeight / imgHeight;
            } else {
                finalHeight = theoryHeight;
            }
            layoutParams.height = finalHeight;
            layoutParams.width = finalWidth;
            binding.cropFrame.setLayoutParams(layoutParams);
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            // The image is rotated by its EXIF data before it is shown, so its displayed
            // orientation can differ from the width and height extras.
            Bitmap rotatedBitmap = FileUtils.rotateBitmapByExif(imagePath, bitmap);
            binding.photoView.getAttacher().setOnMatrixChangeListener(new OnPhotoAttachListener() {
                @Override
                public final void onPhotoAttach() {

                }
            });
            binding.photoView.setImageBitmap(rotatedBitmap);
        } else if (funcType == HomeTab.AI_PIC_DANCE.id) {
            binding.chooseSizeLayout.setVisibility(View.GONE);
            int viewPortWidth = screenWidth;
            int viewPortHeight = screenHeight - ImageLayoutUtil.dpToPx(104);
            int finalHeight = viewPortHeight;
            int finalWidth = viewPortWidth;
            int theoryHeight = finalWidth * imgHeight / imgWidth;
            if (theoryHeight > finalHeight) {
                finalWidth = imgWidth * finalHeight / imgHeight;
            } else {
                finalHeight = theoryHeight;
            }
            layoutParams.height = finalHeight;
            layoutParams.width = finalWidth;
            binding.cropFrame.setLayoutParams(layoutParams);
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            Bitmap rotatedBitmap = FileUtils.rotateBitmapByExif(imagePath, bitmap);
            binding.photoView.getAttacher().setOnMatrixChangeListener(new OnPhotoAttachListener() {
                @Override
                public final void onPhotoAttach() {

                }
            });
            binding.photoView.setImageBitmap(rotatedBitmap);
        } else if (funcType == HomeTab.AI_IMG_VIDEO.id) {
            binding.chooseSizeLayout.setVisibility(View.VISIBLE);
            // Every ImageOrientation value is listed as a size choice, in declaration order.
            List<ImageOrientation> items = new ArrayList<>(Arrays.asList(ImageOrientation.values()));
            adapter.items = items;
            adapter.notifyDataChanged();
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            Bitmap rotatedBitmap = FileUtils.rotateBitmapByExif(imagePath, bitmap);
            ImageOrientation defaultItem;
            if (rotatedBitmap != null) {
                // A landscape or square bitmap selects entry 0, and a portrait one selects entry
                // 1. A null bitmap skips sizing and leaves no image set.
                if (rotatedBitmap.getWidth() >= rotatedBitmap.getHeight()) {
                    defaultItem = new ArrayList<>(Arrays.asList(ImageOrientation.values())).get(DEFAULT_INDEX);
                    adapter.selectedPosition = DEFAULT_INDEX;
                    adapter.notifyDataChanged();
                } else {
                    defaultItem = new ArrayList<>(Arrays.asList(ImageOrientation.values())).get(DEFAULT_INDEX + 1);
                    adapter.selectedPosition = DEFAULT_INDEX + 1;
                    adapter.notifyDataChanged();
                }
                ViewGroup.LayoutParams params = binding.cropFrame.getLayoutParams();
                int screenWidth2 = NetworkUtils.getScreenWidth(this);
                int screenHeight2 = NetworkUtils.getScreenHeight(this);
                // The frame uses the preset's ratio, not the image's, inside the screen minus
                // 174dp and the status bar.
                int finalHeight = screenHeight2 - ImageLayoutUtil.dpToPx(174) - StatusBarUtils.getStatusBarHeight(AppContext.getCurrentActivity());
                int finalWidth = screenWidth2;
                int theoryHeight = finalWidth * defaultItem.height / defaultItem.width;
                if (theoryHeight > finalHeight) {
                    finalWidth = defaultItem.width * finalHeight / defaultItem.height;
                } else {
                    finalHeight = theoryHeight;
                }
                params.height = finalHeight;
                params.width = finalWidth;
                binding.cropFrame.setLayoutParams(params);
                // Receives this activity so that pan and zoom changes can call back into it.
                binding.photoView.getAttacher().setOnMatrixChangeListener(new CropPicSecondCallback(this));
                binding.photoView.setImageBitmap(rotatedBitmap);
            }
        }
        // Listeners are set after the type branches, so they are attached for any function type.
        binding.closeImage.setOnClickListener(this);
        binding.sureButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Close finishes with no result set.
        if (v == binding.closeImage) {
            // 退出
            finish();
        } else if (v == binding.sureButton) {
            // 保存
            if (FuncUsePermHelper.showFuncPermPopup(new PopFuncUsePerm.FuncUsePermListener() {
                @Override
                public void onConfirm2() {
                    showLoading();
                    saveCroppedPic();
                }
            })) {
                return;
            }
            // Reached when the helper returns false and shows no popup. When it does show one,
            // saving waits for onConfirm2, which also shows the loading dialog first.
            showLoading();
            saveCroppedPic();
        }
    }

    public final void saveCroppedPic() {
        // The view must already be laid out, because Bitmap.createBitmap rejects a width or height
        // of zero.
        Bitmap bitmap = Bitmap.createBitmap(binding.cropViewLayout.getWidth(),
                binding.cropViewLayout.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Draws the layout as it is shown, so the bitmap holds the image at its current pan and
        // zoom, clipped to the layout's bounds.
        binding.cropViewLayout.draw(canvas);
        // 保存Bitmap到文件
        TaskDispatcher taskDispatcher = TaskDispatcher.getInstance(CropPicActivity.this);
        TaskDispatcher.formatTimestamp(System.currentTimeMillis());
        String dir = FileUtils.getQuatetorDir(CropPicActivity.this, "crop");
        String ext = "jpg";
        String name = String.valueOf(System.currentTimeMillis());
        // Named by the current millisecond, inside the crop directory.
        File file = new File(dir, name + "." + ext);
        String filePath = file.getPath();

        // The listener runs off the UI thread, so it hops to the current activity's UI thread
        // before touching dialogs or the result.
        FileUtils.saveBitmapJpegAsync(bitmap, new FileUtils.OnFileWrittenListener() {
            @Override
            public void onFileWritten(String path) {
                // 主线程
                AppContext.getCurrentActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 隐藏加载框
                        hideLoading();
                        // 返回界面
                        if (!path.isEmpty()) {
                            // A non-empty path counts as success and is returned under filePath.
                            Intent intent = new Intent();
                            intent.putExtra("filePath", path);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            // Failure shows a toast and finishes without setting RESULT_OK.
                            ListUtils.showToast("截取失败，请重试", Toast.LENGTH_SHORT);
                            finish();
                        }
                    }
                });
            }
        }, filePath);
    }

    @Override
    public final void releaseData() {
    }

}
