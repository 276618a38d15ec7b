/*
 * Lets the user adjust crop rectangles for up to three source images in left, middle and right
 * slots, then save them as cropped JPEG files and database records. initViews creates the adapter
 * and click listeners, and initData depends on that adapter to load a stored crop record for each
 * path passed in the intent. Untouched copies of those records are kept so that close and back can
 * restore the adapter items. Confirm crops the selected image to a file, inserts or updates each
 * slot that has a cropped path, and returns the row ids under the same extra keys that carried the
 * input paths.
 */
package com.belmevel.baselib.ui;

import com.belmevel.baselib.manager.GreenDaoMigrator;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lorrotor.ImageLayout;
import binding.ActivityCropImageBinding;
import app.core.AppContext;
import app.cropper.ui.CropImageAdapter;
import app.dallavo.AppUtils;
import app.task.CropInitTask;
import app.text.TextBuilder;

import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.R;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.CropImageEntity;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.CropImageRepository;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.ImageLayoutUtil;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.StatusBarUtils;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class CropImageActivity extends BaseBindActivity<BasePresenter> implements CropImageAdapter.OnCropImageSelectListener {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Set only when inflateContentView finds every required view, so the other methods can use its
     * views without null checks.
     */
    public ActivityCropImageBinding binding;
    /**
     * Created in initViews; adjustImageSize posts its delayed resize of the crop view through this
     * handler.
     */
    public Handler handler;
    public CropImageAdapter adapter;
    /**
     * Field copies of the records loaded in initData, minus the id. applyEditsAndFinish writes
     * them back into the adapter items to undo edits. A slot whose record was not found keeps a
     * null copy.
     */
    public CropImageEntity leftCopy, middleCopy, rightCopy;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        // Inflated with no parent and not attached; the activity base receives the root through
        // the return value.
        View view = getLayoutInflater().inflate(R.layout.activity_crop_image, null, false);
        // 逐个查找布局控件，缺失时抛出异常
        int id = R.id.c_crop_m;
        ConstraintLayout cropLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
        if (cropLayout != null) {
            id = R.id.c_crop_manage;
            ConstraintLayout cropManageLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (cropManageLayout != null) {
                id = R.id.c_top_title;
                ConstraintLayout topTitleLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
                if (topTitleLayout != null) {
                    id = R.id.cropImageView;
                    CropImageView cropImageView = (CropImageView) ViewFinder.findChildViewById(id, view);
                    if (cropImageView != null) {
                        id = R.id.img_close;
                        ImageView closeImage = (ImageView) ViewFinder.findChildViewById(id, view);
                        if (closeImage != null) {
                            id = R.id.rv_crop_list;
                            RecyclerView cropList = (RecyclerView) ViewFinder.findChildViewById(id, view);
                            if (cropList != null) {
                                id = R.id.tv_sure_btn;
                                TextView sureButton = (TextView) ViewFinder.findChildViewById(id, view);
                                if (sureButton != null) {
                                    // The layout's root must be a ConstraintLayout, because the
                                    // binding takes it as that type.
                                    ConstraintLayout root = (ConstraintLayout) view;
                                    binding = new ActivityCropImageBinding(root, cropLayout, cropManageLayout,
                                            topTitleLayout, cropImageView, closeImage, cropList, sureButton);
                                    return root;
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the last id that was looked up, so the message names the first required
        // view that was not found.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void initData() {
        // 读取传入的图片数据
        String leftImgPath = getIntent().getStringExtra("crop_left_img_path");
        String middleImgPath = getIntent().getStringExtra("crop_middle_img_path");
        String rightImgPath = getIntent().getStringExtra("crop_right_img_path");
        // Picks which slot is shown first. Any value other than the left or middle id, including
        // the default 0 unless it equals one of them, falls to the right branch.
        int typeId = getIntent().getIntExtra("aiImgVideoTypeId", 0);
        // Each lookup uses a slot's layout id and its source path. A null result leaves that slot
        // out of the list and out of the snapshot copies.
        CropImageRepository repository = CropImageRepository.getInstance();
        CropImageEntity leftCropImg = repository.findCropped(ImageLayout.ThirdLeft.id, leftImgPath);
        CropImageEntity middleCropImg = repository.findCropped(ImageLayout.ThirdMiddle.id, middleImgPath);
        CropImageEntity rightCropImg = repository.findCropped(ImageLayout.ThirdRight.id, rightImgPath);
        // 更新ui
        List<CropImageEntity> items = new ArrayList<>();
        if (leftCropImg != null) {
            items.add(leftCropImg);
            // The copy is taken before any editing, so it keeps the crop path and rectangle that
            // were stored.
            leftCopy = new CropImageEntity();
            leftCopy.cropImgPath = leftCropImg.cropImgPath;
            leftCopy.crop_left = leftCropImg.crop_left;
            leftCopy.crop_right = leftCropImg.crop_right;
            leftCopy.crop_bottom = leftCropImg.crop_bottom;
            leftCopy.crop_top = leftCropImg.crop_top;
            leftCopy.sourceImgPath = leftCropImg.sourceImgPath;
            leftCopy.aiImgVideoTypeId = leftCropImg.aiImgVideoTypeId;
        }
        if (middleCropImg != null) {
            items.add(middleCropImg);
            middleCopy = new CropImageEntity();
            middleCopy.cropImgPath = middleCropImg.cropImgPath;
            middleCopy.crop_left = middleCropImg.crop_left;
            middleCopy.crop_right = middleCropImg.crop_right;
            middleCopy.crop_bottom = middleCropImg.crop_bottom;
            middleCopy.crop_top = middleCropImg.crop_top;
            middleCopy.sourceImgPath = middleCropImg.sourceImgPath;
            middleCopy.aiImgVideoTypeId = middleCropImg.aiImgVideoTypeId;
        }
        if (rightCropImg != null) {
            items.add(rightCropImg);
            rightCopy = new CropImageEntity();
            rightCopy.cropImgPath = rightCropImg.cropImgPath;
            rightCopy.crop_left = rightCropImg.crop_left;
            rightCopy.crop_right = rightCropImg.crop_right;
            rightCopy.crop_bottom = rightCropImg.crop_bottom;
            rightCopy.crop_top = rightCropImg.crop_top;
            rightCopy.sourceImgPath = rightCropImg.sourceImgPath;
            rightCopy.aiImgVideoTypeId = rightCropImg.aiImgVideoTypeId;
        }
        // With no record for any slot there is nothing to crop, so the user gets a short toast and
        // the activity closes before the adapter is touched.
        if (items.size() == 0) {
            Toast.makeText(AppContext.getCurrentActivity(), "请更换图片后重试", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // adapter must already exist here, so initViews has to run before this method.
        adapter.items = items;
        adapter.notifyDataChanged();
        // Loads the requested slot's source image and selects it. If that slot has no record, no
        // image is loaded and the selection stays as the adapter left it.
        if (typeId == ImageLayout.ThirdLeft.id) {
            if (leftCropImg != null) {
                binding.cropImageView.setImageUriAsync(Uri.fromFile(new File(leftCropImg.sourceImgPath)));
                adapter.selectByTypeId(ImageLayout.ThirdLeft.id);
            }
        } else if (typeId == ImageLayout.ThirdMiddle.id) {
            if (middleCropImg != null) {
                binding.cropImageView.setImageUriAsync(Uri.fromFile(new File(middleCropImg.sourceImgPath)));
                adapter.selectByTypeId(ImageLayout.ThirdMiddle.id);
            }
        } else {
            if (rightCropImg != null) {
                binding.cropImageView.setImageUriAsync(Uri.fromFile(new File(rightCropImg.sourceImgPath)));
                adapter.selectByTypeId(ImageLayout.ThirdRight.id);
            }
        }
        // 计算裁切框区域
        CropImageEntity item = (CropImageEntity) adapter.items.get(adapter.selectedPosition);
        // An empty cropImgPath means this image has never been cropped, so CropInitTask builds a
        // first frame. It is posted so that it runs later on the view's queue. A saved record
        // restores its rectangle instead.
        if (TextUtils.isEmpty(item.cropImgPath)) {
            // 裁切框初始化
            binding.cropImageView.post(new CropInitTask(this));
        } else {
            // Rect takes left, top, right and bottom in that order, while the entity fields are
            // copied in a different order.
            Rect rect = new Rect(item.crop_left, item.crop_top, item.crop_right, item.crop_bottom);
            binding.cropImageView.setCropRect(rect);
        }
    }

    @Override
    public final void initViews() {
        // Made on the thread that runs initViews, so posted tasks run on that thread's looper.
        handler = new Handler();
        binding.closeButton.setOnClickListener(this);
        binding.sureButton.setOnClickListener(this);
        // The activity passes itself as both context and selection listener.
        adapter = new CropImageAdapter(this, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        binding.cropList.setLayoutManager(layoutManager);
        binding.cropList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Close restores the snapshot values and finishes. Nothing is written to disk or to the
        // database.
        if (v == binding.closeButton) {
            applyEditsAndFinish();
        } else if (v == binding.sureButton) {
            // 保存

            // Step1: 保存当前图片的裁切结果
            saveCroppedImage();
            // Step2: 获取数据库Dao
            if (GreenDaoMigrator.daoSession == null) {
                // The session is created once and cached in a static field, and later saves reuse
                // it.
                GreenDaoMigrator.daoSession = AppUtils.newDaoSession(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
            }
            AbstractDao abstractDao = GreenDaoMigrator.daoSession.cropImageEntityDao;
            // Step3: 回调数据库id
            Intent intent = getIntent();
            // Slots that are missing or have no cropped file are skipped and get no result extra.
            CropImageEntity leftItem = adapter.findByTypeId(ImageLayout.ThirdLeft.id);
            if (leftItem != null && !TextUtils.isEmpty(leftItem.cropImgPath)) {
                // A null id means the row is new: insert returns its id. An existing row is
                // updated and keeps its id. In both cases the key now carries a long id, not a
                // path string.
                if (leftItem.id == null) {
                    long id = abstractDao.insert(leftItem);
                    intent.putExtra("crop_left_img_path", id);
                } else {
                    abstractDao.update(leftItem);
                    intent.putExtra("crop_left_img_path", leftItem.id);
                }
            }
            CropImageEntity middleItem = adapter.findByTypeId(ImageLayout.ThirdMiddle.id);
            if (middleItem != null && !TextUtils.isEmpty(middleItem.cropImgPath)) {
                if (middleItem.id == null) {
                    long id = abstractDao.insert(middleItem);
                    intent.putExtra("crop_middle_img_path", id);
                } else {
                    abstractDao.update(middleItem);
                    intent.putExtra("crop_middle_img_path", middleItem.id);
                }
            }
            CropImageEntity rightItem = adapter.findByTypeId(ImageLayout.ThirdRight.id);
            if (rightItem != null && !TextUtils.isEmpty(rightItem.cropImgPath)) {
                if (rightItem.id == null) {
                    long id = abstractDao.insert(rightItem);
                    intent.putExtra("crop_right_img_path", id);
                } else {
                    abstractDao.update(rightItem);
                    intent.putExtra("crop_right_img_path", rightItem.id);
                }
            }
            // The activity's own launch intent, now holding the ids, is returned as the result.
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back restores edits the same way close does, then still passes the key to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            applyEditsAndFinish();
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void applyEditsAndFinish() {
        // Matching is done by each item's aiImgVideoTypeId. Every matching item gets its path and
        // rectangle back from the copy for that slot.
        List<CropImageEntity> items = adapter.items;
        for (CropImageEntity item : items) {
            if (item.aiImgVideoTypeId == ImageLayout.ThirdLeft.id) {
                item.cropImgPath = leftCopy.cropImgPath;
                item.crop_top = leftCopy.crop_top;
                item.crop_bottom = leftCopy.crop_bottom;
                item.crop_left = leftCopy.crop_left;
                item.crop_right = leftCopy.crop_right;
            }
            if (item.aiImgVideoTypeId == ImageLayout.ThirdMiddle.id) {
                item.cropImgPath = middleCopy.cropImgPath;
                item.crop_top = middleCopy.crop_top;
                item.crop_bottom = middleCopy.crop_bottom;
                item.crop_left = middleCopy.crop_left;
                item.crop_right = middleCopy.crop_right;
            }
            if (item.aiImgVideoTypeId == ImageLayout.ThirdRight.id) {
                item.cropImgPath = rightCopy.cropImgPath;
                item.crop_top = rightCopy.crop_top;
                item.crop_bottom = rightCopy.crop_bottom;
                item.crop_left = rightCopy.crop_left;
                item.crop_right = rightCopy.crop_right;
            }
        }
        finish();
    }

    public final void saveCroppedImage() {
        // Uses selectedPosition, so it saves the image that is being shown at that moment.
        CropImageEntity item = (CropImageEntity) adapter.items.get(adapter.selectedPosition);
        Rect cropRectResult = binding.cropImageView.getCropRect();
        Bitmap croppedImage = binding.cropImageView.getCroppedImage();
        // A null bitmap leaves the item unchanged.
        if (croppedImage != null) {
            String dir = FileUtils.getQuatetorDir(AppContext.getCurrentActivity(), "ai_img_video");
            // The millisecond timestamp gives each save a new name, for example
            // cropped_1700000000000.jpg. Earlier files stay in the directory.
            String fileName = TextBuilder.start("cropped_")
                    .append(System.currentTimeMillis())
                    .append(".jpg")
                    .toString();
            File file = new File(dir, fileName);
            String absolutePath = "";
            //实例化文件输出流
            try (FileOutputStream fos = new FileOutputStream(file)) {
                //以质量100将图片压缩写入到输出流中
                croppedImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                // The path is recorded only after the write succeeds. An IOException leaves it
                // empty.
                absolutePath = file.getPath();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The rectangle is stored even when the write failed. The empty path then makes the
            // confirm step skip this slot.
            item.cropImgPath = absolutePath;
            item.crop_left = cropRectResult.left;
            item.crop_right = cropRectResult.right;
            item.crop_top = cropRectResult.top;
            item.crop_bottom = cropRectResult.bottom;
        }
    }

    public final void adjustImageSize(int imgWidth, int imgHeight) {
        // Fits the image's aspect ratio into the screen minus the status bar, 212dp of height and
        // 40dp of width.
        int screenWidth = NetworkUtils.getScreenWidth(AppContext.getCurrentActivity());
        int screenHeight = NetworkUtils.getScreenHeight(AppContext.getCurrentActivity());
        ViewGroup.LayoutParams layoutParams = binding.cropContainer.getLayoutParams();
        int finalHeight = screenHeight - StatusBarUtils.getStatusBarHeight(AppContext.getCurrentActivity()) - ImageLayoutUtil.dpToPx(212);
        int finalWidth = screenWidth - ImageLayoutUtil.dpToPx(40);
        // Worked example: a 960px-wide and 1624px-high area with a 1000x2000 image gives
        // theoryHeight 1920. That is more than 1624, so the width becomes 1000*1624/2000 = 812 and
        // the area is 812x1624. imgWidth and imgHeight must be nonzero, because integer division
        // by zero throws ArithmeticException.
        int theoryHeight = finalWidth * imgHeight / imgWidth;
        if (theoryHeight > finalHeight) {
            finalWidth = imgWidth * finalHeight / imgHeight;
        } else {
            finalHeight = theoryHeight;
        }
        layoutParams.height = finalHeight;
        layoutParams.width = finalWidth;
        binding.cropContainer.setLayoutParams(layoutParams);
        // Effectively final copies, so the anonymous Runnable can capture them.
        int targetHeight = finalHeight;
        int targetWidth = finalWidth;
        // 延迟同步裁切控件的尺寸
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs about 50 ms after the container gets its new size, then gives the crop view
                // the same width and height.
                ViewGroup.LayoutParams params = binding.cropImageView.getLayoutParams();
                params.height = targetHeight;
                params.width = targetWidth;
                binding.cropImageView.setLayoutParams(params);
            }
        }, 50);
    }

    @Override
    public final void releaseData() {
    }

}
