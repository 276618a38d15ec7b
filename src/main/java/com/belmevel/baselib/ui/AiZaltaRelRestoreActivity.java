/*
 * Shows a picture passed in through the intent inside a zoomable PhotoView that sits in a crop
 * container, and saves what the container currently shows as a JPEG. inflateContentView builds the
 * binding from the layout, and initData must come after it because it reads every view from that
 * binding. initData then reads the media result, wires clicks and loads the image: a path starting
 * with "http" goes to a background task, and any other path is decoded at once by initPhotoView.
 * onClick handles close, the choice guide and save, and save writes the snapshot file
 * asynchronously.
 */
package com.belmevel.baselib.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import dispatch.DispatchRunnable;
import app.dispatch.TaskRunnable;
import app.task.DanceRestoreCallback;

import com.github.chrisbanes.photoview.PhotoView;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.R;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.LocalPictureVideoResult;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.TaskDispatcher;

import binding.AiPicDanceRestoreBinding;

import java.io.File;
import java.util.concurrent.Executors;

import photo.OnPhotoAttachListener;

/**
 * The public view fields stay null until initData copies them out of binding, so onClick only
 * works after initData has run.
 */
public class AiZaltaRelRestoreActivity extends BaseBindActivity<BasePresenter>  {

    public PhotoView photoView;
    public ConstraintLayout cropContainer;
    public ImageView closeButton;
    public LocalPictureVideoResult mediaResult;

    public TextView saveButton;
    public TextView howToChoiceView;
    /**
     * Zero has the same value as Activity.RESULT_CANCELED, so a caller reading the result sees the
     * close button as a cancel.
     */
    public static final int RESULT_NONE = 0x0;





    public AiPicDanceRestoreBinding binding;
    /**
     * Moves a file-written notification onto the main thread by handing this callback and the
     * written path to a TaskRunnable through runOnUiThread.
     */
    public static final class RunOnUiCallback implements FileUtils.OnFileWrittenListener {
        public final AiZaltaRelRestoreActivity activity;

        public RunOnUiCallback(AiZaltaRelRestoreActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onFileWritten(String filePath) {
            activity.runOnUiThread(new TaskRunnable(this, 29, filePath));
        }
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Views are matched by reference against the fields set in initData, and a click on any
        // other view only reaches super.onClick.
        if (v == closeButton) {
            setResult(RESULT_NONE);
            finish();
        } else if (v == howToChoiceView) {
            ActionRouter.getInstance().showChoiceGuide();
        } else if (v == saveButton) {
            // The snapshot has the container's current pixel size in ARGB_8888 (4 bytes per
            // pixel), and draw() copies what is on screen, including the PhotoView's current zoom
            // and pan, so the saved image matches what the user framed.
            Bitmap bitmap = Bitmap.createBitmap(cropContainer.getWidth(), cropContainer.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            cropContainer.draw(canvas);

            TaskDispatcher.getInstance(this).formatTimestamp(System.currentTimeMillis());
            String cacheDir = FileUtils.getQuatetorDir(this, "crop");
            // The file name is the current time in milliseconds plus ".jpg", placed in the "crop"
            // directory from FileUtils.getQuatetorDir.
            String targetPath = new File(cacheDir, System.currentTimeMillis() + ".jpg").getPath();
    
            // The JPEG is written off the calling thread, and the DanceRestoreCallback built with
            // this activity receives the outcome.
            FileUtils.saveBitmapJpegAsync(bitmap, new DanceRestoreCallback(this), targetPath);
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
        // The layout is inflated with no parent, so its own root becomes the content view, and
        // that root must be a ConstraintLayout for the cast below.
        View view = getLayoutInflater().inflate(R.layout.activity_ai_pic_dance_pic_restore, null, false);
        // Each required child is looked up in turn; a missing one ends in the exception below.
        int viewId = R.id.c_crop_view;
        ConstraintLayout cropView = (ConstraintLayout) ViewFinder.findChildView(viewId, view);
        if (cropView != null) {
            viewId = R.id.crop_frame;
            FrameLayout cropFrame = (FrameLayout) ViewFinder.findChildView(viewId, view);
            if (cropFrame != null) {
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
                                    viewId = R.id.tv_restore_msg;
                                    TextView restoreMsg = (TextView) ViewFinder.findChildView(viewId, view);
                                    if (restoreMsg != null) {
                                        viewId = R.id.tv_restore_remind;
                                        TextView restoreRemind = (TextView) ViewFinder.findChildView(viewId, view);
                                        if (restoreRemind != null) {
                                            viewId = R.id.view_top_bg;
                                            // view_top_bg must exist, but unlike the other
                                            // children it is not passed into the binding.
                                            if (ViewFinder.findChildView(viewId, view) != null) {
                                                ConstraintLayout root = (ConstraintLayout) view;
                                                binding = new AiPicDanceRestoreBinding(root, cropView, cropFrame,
                                                        cropGuide, pageClose, photo, correctRestore, howToChoice,
                                                        restoreMsg, restoreRemind);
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
        // viewId is reassigned just before each lookup, so it names the first child that was not
        // found. For example, a layout without photo_view produces a message naming photo_view.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(viewId));
        throw new NullPointerException(message);
    }

    @Override
    public final void initData() {
        Handler mHandler = new Handler(Looper.getMainLooper());
        Intent intent = getIntent();
        // From API 33 (TIRAMISU) the typed getParcelableExtra overload is used, and older releases
        // use the untyped one with a cast. Either way the extra must be present, because filePath
        // is read from it without a check.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU) {
            mediaResult = (LocalPictureVideoResult) intent.getParcelableExtra("KEY_BUNDLE_DATA");
        } else {
            mediaResult = intent.getParcelableExtra("KEY_BUNDLE_DATA", LocalPictureVideoResult.class);
        }

        closeButton = binding.imgPageClose;
        cropContainer = binding.cCropView;
        photoView = binding.photoView;
        saveButton = binding.tvCorrectRestore;
        howToChoiceView = binding.tvHowToChoice;

        closeButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        howToChoiceView.setOnClickListener(this);

        photoView.getAttacher().setOnMatrixChangeListener(new OnPhotoAttachListener() {

            @Override
            public final void onPhotoAttach() {

            }
        });

        // The prefix test also matches "https" paths, and those are handed to a DispatchRunnable
        // on a new cached thread pool instead of being decoded on this thread.
        String path = mediaResult.filePath;
        if (path.startsWith("http")) {
            Executors.newCachedThreadPool().submit(new DispatchRunnable( this, 26, path
            ));
        } else {
            initPhotoView(path);
        }
    }

    public final void initPhotoView(String path) {
        // decodeFile returns null when the file cannot be decoded. Any null result after the EXIF
        // rotation is reported through UserManage, and the PhotoView is left without an image.
        Bitmap bitmap = FileUtils.rotateBitmapByExif(path, BitmapFactory.decodeFile(path));
        if (bitmap == null){
            UserManage.reportRequestFailure("initPhotoView","&msg=bitmap_is_null");
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The longer side is capped at 1024 and the other side keeps the aspect ratio. For
        // example, 4000×3000 becomes 1024×(1024/4000×3000)=1024×768, and 3000×4000 becomes
        // 768×1024. A square image takes the else branch, and images already within 1024 are not
        // rescaled.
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
        photoView.setImageBitmap(bitmap);
    }
}
