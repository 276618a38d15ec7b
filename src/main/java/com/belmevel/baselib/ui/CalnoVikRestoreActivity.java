/*
 * Shows a picture passed in through the intent inside a zoomable PhotoView in a crop container,
 * sizes the crop frame and guide overlay to the picture's orientation, and saves the container's
 * on-screen contents as a JPEG. inflateContentView creates the binding, and initData reads its
 * views from that binding, so initData must run after it. initData then loads the image: "http"
 * paths go to a background task, and other paths go straight to initPhotoView. initPhotoView first
 * decodes the file only to lay out the frame, then decodes it again for display, caps it at 1024
 * pixels, and normally pads it onto a canvas of double size before posting a zoom task.
 */
package com.belmevel.baselib.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.async.UiTaskRunnable;
import app.task.SingRestoreCallback;
import app.task.SingZoomTask;

import com.github.chrisbanes.photoview.PhotoView;
import com.belmevel.quatetor.ui.ResultDispatchRunnable;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.R;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.LocalPictureVideoResult;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.ImageLayoutUtil;
import com.belmevel.baselib.utils.TaskDispatcher;

import app.ui.binding.QuateTorFragmentBinding;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.Executors;

import photo.OnPhotoAttachListener;

/**
 * The view fields, including cropFrame and cropGuideView used by initPhotoView, are assigned in
 * initData from binding, and they are null before that.
 */
public class CalnoVikRestoreActivity extends BaseBindActivity<BasePresenter>  {

    public PhotoView photoView;
    public ConstraintLayout cropContainer;
    public ImageView closeButton;
    public LocalPictureVideoResult mediaResult;

    public TextView saveButton;
    public TextView howToChoiceView;
    /**
     * Zero has the same value as Activity.RESULT_CANCELED, and it is the result set when the close
     * button ends the activity.
     */
    public static final int RESULT_NONE = 0x0;

    public ImageView cropGuideView;
    public FrameLayout cropFrame;


    public QuateTorFragmentBinding binding;
    /**
     * Forwards the written file path to the main thread by wrapping this callback and the path in
     * a UiTaskRunnable passed to runOnUiThread.
     */
    public static final class RunOnUiCallback implements FileUtils.OnFileWrittenListener {
        public final CalnoVikRestoreActivity activity;

        public RunOnUiCallback(CalnoVikRestoreActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onFileWritten(String filePath) {
            activity.runOnUiThread(new UiTaskRunnable(this, 22, filePath));
        }
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks are matched by view reference against the fields set in initData, and other views
        // only reach super.onClick.
        if (v == closeButton) {
            setResult(RESULT_NONE);
            finish();
        } else if (v == howToChoiceView) {
            ActionRouter.getInstance().showChoiceGuide();
        } else if (v == saveButton) {
            Bitmap bitmap = null;
            int width  = cropContainer.getWidth();
            int height = cropContainer.getHeight();
            // The toast and the skipped save happen only when both dimensions are zero, meaning
            // the container has not been laid out, and the bitmap then stays null.
            if (width == 0 && height == 0) {
                Toast.makeText(this, "当前图片资源获取失败，请稍后重试", Toast.LENGTH_SHORT).show();
            } else {
                // The ARGB_8888 snapshot has the container's size, and draw() captures the
                // PhotoView's current zoom and pan along with the frame and guide drawn inside the
                // container.
                bitmap = Bitmap.createBitmap(cropContainer.getWidth(), cropContainer.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                cropContainer.draw(canvas);
                TaskDispatcher.getInstance(this).formatTimestamp(System.currentTimeMillis());
            }
            if (bitmap != null) {
                String cacheDir = FileUtils.getQuatetorDir(this, "crop");
                // The name is the current time in milliseconds plus ".jpg" in the "crop"
                // directory, and SingRestoreCallback receives the result of the asynchronous JPEG
                // write.
                String targetPath = new File(cacheDir, System.currentTimeMillis() + ".jpg").getPath();
                FileUtils.saveBitmapJpegAsync(bitmap, new SingRestoreCallback(this), targetPath);
            }

        }
    }
    @Override
    public final void initViews() {

    }

    @Override
    public final void releaseData() {

    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        // Inflated without a parent, so the layout root becomes the content view and must be a
        // ConstraintLayout for the cast below.
        View view = getLayoutInflater().inflate(R.layout.activity_ai_pic_sing_pic_restore, null, false);
        // Each required child is looked up in turn; a missing one ends in the exception below.
        int viewId = R.id.c_crop_view;
        ConstraintLayout cropView = (ConstraintLayout) ViewFinder.findChildView(viewId, view);
        if (cropView != null) {
            viewId = R.id.crop_frame;
            FrameLayout cropFrameLayout = (FrameLayout) ViewFinder.findChildView(viewId, view);
            if (cropFrameLayout != null) {
                viewId = R.id.img_crop_guide;
                ImageView cropGuide = (ImageView) ViewFinder.findChildView(viewId, view);
                if (cropGuide != null) {
                    viewId = R.id.img_page_close;
                    ImageView pageClose = (ImageView) ViewFinder.findChildView(viewId, view);
                    if (pageClose != null) {
                        viewId = R.id.photo_view;
                        PhotoView photo = (PhotoView) ViewFinder.findChildView(viewId, view);
                        if (photo != null) {
                            viewId = R.id.tv_correct_restore;
                            TextView correctRestore = (TextView) ViewFinder.findChildView(viewId, view);
                            if (correctRestore != null) {
                                viewId = R.id.tv_how_to_choice;
                                TextView howToChoice = (TextView) ViewFinder.findChildView(viewId, view);
                                if (howToChoice != null) {
                                    viewId = R.id.tv_restore_remind;
                                    TextView restoreRemind = (TextView) ViewFinder.findChildView(viewId, view);
                                    if (restoreRemind != null) {
                                        viewId = R.id.view_top_bg;
                                        // Unlike the first file's layout, the top background view
                                        // is kept and passed into the binding.
                                        View topBackground = ViewFinder.findChildView(viewId, view);
                                        if (topBackground != null) {
                                            ConstraintLayout root = (ConstraintLayout) view;
                                            binding = new QuateTorFragmentBinding(root, cropView, cropFrameLayout,
                                                    cropGuide, pageClose, photo, correctRestore, howToChoice,
                                                    restoreRemind, topBackground);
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
        // viewId always holds the id of the most recent lookup, so the message names the first
        // child that is absent from the layout.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(viewId));
        throw new NullPointerException(message);
    }

    @Override
    public final void initData() {
        Handler mHandler = new Handler(Looper.getMainLooper());
        Intent intent = getIntent();
        // API 33 and later use the typed getParcelableExtra overload, and earlier releases cast
        // the untyped result. The extra is required, since filePath is dereferenced without a
        // check.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU) {
            mediaResult = (LocalPictureVideoResult) intent.getParcelableExtra("KEY_BUNDLE_DATA");
        } else {
            mediaResult = intent.getParcelableExtra("KEY_BUNDLE_DATA", LocalPictureVideoResult.class);
        }

        closeButton = binding.imgPageClose;
        cropContainer = binding.cCropView;
        cropFrame = binding.cropFrame;
        photoView = binding.photoView;
        saveButton = binding.tvCorrectRestore;
        cropGuideView = binding.imgCropGuide;
        howToChoiceView = binding.tvHowToChoice;

        closeButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        howToChoiceView.setOnClickListener(this);

        photoView.getAttacher().setOnMatrixChangeListener(new OnPhotoAttachListener() {

            @Override
            public final void onPhotoAttach() {

            }
        });

        String path = mediaResult.filePath;
        // The "http" prefix also covers "https", and such paths go to a ResultDispatchRunnable on
        // a new cached thread pool. Any other path is decoded synchronously on this thread.
        if (path.startsWith("http")) {
            Executors.newCachedThreadPool().submit(new ResultDispatchRunnable(this, 7, path));
        } else {
            initPhotoView(path);
        }
    }

    public final void initPhotoView(String path) {
        // This first decode is used only to read the image's proportions for the frame and guide
        // layout, and it is recycled before a second decode produces the bitmap actually
        // displayed.
        Bitmap bitmap = FileUtils.rotateBitmapByExif(path, BitmapFactory.decodeFile(path));
        Objects.toString(bitmap);
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            ViewGroup.LayoutParams layoutParams = cropFrame.getLayoutParams();
            FrameLayout.LayoutParams guideParams = (FrameLayout.LayoutParams) cropGuideView.getLayoutParams();;
            // The crop frame always spans the screen width in pixels, and its height depends on
            // the image's orientation.
            layoutParams.width = screenWidth;
            // The square case applies only when the float ratio is exactly 1.0. Otherwise, a wider
            // image takes the landscape branch and every other image takes the portrait branch.
            if ((float) width / (float) height == 1.0f) { // 正方形
                layoutParams.height = screenWidth;
                guideParams.gravity = Gravity.CENTER;
                guideParams.topMargin = ImageLayoutUtil.dpToPx(14);
                guideParams.width = ImageLayoutUtil.dpToPx(280);
                guideParams.height = ImageLayoutUtil.dpToPx(296);
            } else if (width > height) { // 横版
                // Integer division happens before the multiply. A 1080-pixel screen gives 1080/4×3
                // = 810, and 1081 also gives 270×3 = 810.
                layoutParams.height = screenWidth / 4 * 3;
                guideParams.gravity = Gravity.CENTER;
                guideParams.topMargin = ImageLayoutUtil.dpToPx(9);
                guideParams.width = ImageLayoutUtil.dpToPx(200);
                guideParams.height = ImageLayoutUtil.dpToPx(211);
            } else { // 竖版
                // A portrait image gives a frame taller than it is wide. For example, a 1080-pixel
                // screen gives 1080/3×4 = 360×4 = 1440.
                layoutParams.height = screenWidth / 3 * 4;
                // Only the portrait guide is anchored to the top with a 78dp margin, while the
                // square and landscape guides are centred. All sizes go through
                // ImageLayoutUtil.dpToPx.
                guideParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                guideParams.topMargin = ImageLayoutUtil.dpToPx(78);
                guideParams.width = ImageLayoutUtil.dpToPx(318);
                guideParams.height = ImageLayoutUtil.dpToPx(336);
            }
            // 更新视图参数
            cropFrame.setLayoutParams(layoutParams);
            // The frame's new size is applied before the display bitmap is built, so the PhotoView
            // inside it is laid out against the adjusted frame.
            cropFrame.requestLayout();
            bitmap.recycle();
            bitmap = FileUtils.rotateBitmapByExif(path, BitmapFactory.decodeFile(path));
            // A failure of the second decode is reported through UserManage and returns early, and
            // the frame keeps the size computed from the first decode.
            if (bitmap == null){
                UserManage.reportRequestFailure("initPhotoView","&msg=bitmap_is_null");
                return;
            }
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            // The longer side is capped at 1024 in proportion. For example, 4000×3000 becomes
            // 1024×768 and 3000×4000 becomes 768×1024, and width and height keep these scaled
            // values for the steps below.
            if (width > height) {
                if (width > 1024) {
                    height = (int) (1024f / width * height);
                    width = 1024;
                    bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                }
            } else {
                if (height > 1024) {
                    width = (int) (1024f / height * width);
                    height = 1024;
                    bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                }
            }
            // When isNotAddBlackStroke is set, the scaled bitmap is shown as it is. Otherwise, it
            // is centred on a canvas twice its size in each dimension.
            if (mediaResult.isNotAddBlackStroke) {
                photoView.setImageBitmap(bitmap);
            } else {
                // This logs the scaled bitmap's byte count. A 1024×768 image decoded as ARGB_8888
                // would take 1024×768×4 = 3,145,728 bytes.
                android.util.Log.d("dbg", String.valueOf(bitmap.getByteCount()));
                int newWidth = (int) (width * 2F);
                int newHeight = (int) (height * 2f);
                // The failure is only reported and execution continues. A zero dimension then
                // makes createBitmap throw IllegalArgumentException, which the catch below prints,
                // leaving the PhotoView without a new image.
                if (newWidth == 0 || newHeight == 0){
                    UserManage.reportRequestFailure("initPhotoView","&msg=bitmapSize&width=" + newWidth + "&height=" + newHeight);
                }
                try {
                    // 创建目标Bitmap
                    Bitmap targetBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.RGB_565);
                    Canvas canvas = new Canvas(targetBitmap);
                    // 计算位置（居中）
                    float left = (newWidth - bitmap.getWidth()) / 2f;
                    float top = (newHeight - bitmap.getHeight()) / 2f;
                    // 绘制原图到目标位置
                    canvas.drawColor(Color.TRANSPARENT);
                    canvas.drawBitmap(bitmap,left, top, null);
                    targetBitmap.getWidth();
                    targetBitmap.getHeight();
                    android.util.Log.d("dbg", String.valueOf(targetBitmap.getByteCount()));
                    photoView.setImageBitmap(targetBitmap);
                    // The PhotoView's maximum zoom is set to 5.0.
                    photoView.setMaximumScale(5.0F);
                    // The post queues SingZoomTask on the view's message queue, so it runs after
                    // this method returns. It receives the path and the scaled size before
                    // padding, for example 1024×768, rather than the doubled canvas size.
                    photoView.post(new SingZoomTask(this, path, width, height));
                    // The scaled source can be recycled here because its pixels have already been
                    // drawn into targetBitmap, which is the bitmap the PhotoView now holds.
                    bitmap.recycle();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
