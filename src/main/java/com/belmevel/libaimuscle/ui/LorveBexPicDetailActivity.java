/*
 * Displays the source picture and the muscle picture in one preview widget, with close,
 * more-tools, save and share controls. inflateContentView builds the binding. initViews copies its
 * views into fields, registers click handlers and observes the view model's delete result.
 * initData reads the intent extras, loads both images and sizes the preview; it reads titleView
 * and previewWidget, so it must run after initViews. The more button gives the tools popup a
 * shared report holder and a delete dispatcher, and a successful delete returns taskId through
 * ListenerManager before the page finishes.
 */
package com.belmevel.libaimuscle.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import app.callback.ActivityResultCallback;

import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.ListenerManager;
import com.belmevel.baselib.pop.PopIllegalReport;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.utils.ShareUtils;
import com.belmevel.libaimuscle.R;
import com.belmevel.libaimuscle.pop.PopDetailToolMore;
import com.belmevel.libaimuscle.viewmodel.LorveBexViewModel;
import com.belmevel.libaimuscle.widgets.LorveBexPicturePreviewWidget;

import app.core.AppContext;

import databinding.AiMusclePicDetailBinding;

import app.dispatch.CallbackDispatcher;

import app.lifecycle.ViewModelFactory;

import saver.PictureSaveCallback;
import saver.PictureSaver;

public class LorveBexPicDetailActivity extends BaseBindActivity<BasePresenter> implements LorveBexPicturePreviewWidget.OnMusclePictureClickListener {
    /**
     * Result code set when the page is closed with its own close button; 0 matches
     * Activity.RESULT_CANCELED.
     */
    public static final int DEFAULT_RESULT = 0;

    public LorveBexViewModel viewModel;

    /**
     * Replaced on each tap of the more button and also handed to the tools popup, so
     * onActivityResult reaches the same report popup the user opened.
     */
    public PopDetailToolMore.ReportHolder reportHolder;

    /**
     * Either a remote address starting with http or a local file path; the share and save handler
     * branches on this.
     */
    public String muscleImagePath;
    public String taskId;

    public PopDetailToolMore toolMorePopup;

    public AiMusclePicDetailBinding binding;

    public ImageView pageCloseView;
    public ImageView toolMoreView;
    public LorveBexPicturePreviewWidget previewWidget;
    public ConstraintLayout topBarContainer, controlContainer;
    public TextView titleView, shareView, saveView;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        // Inflated without a parent; the root is later cast to ConstraintLayout, so the layout's
        // root element must be one.
        View view = getLayoutInflater().inflate(R.layout.activity_ai_muscle_pic_detail, null, false);
        // Each required child is looked up in turn; a missing one fails with its resource name.
        int id = R.id.ai_muscle_pic_preview;
        LorveBexPicturePreviewWidget preview = (LorveBexPicturePreviewWidget) ViewFinder.findChildViewById(id, view);
        if (preview != null) {
            id = R.id.container_control;
            ConstraintLayout control = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (control != null) {
                id = R.id.container_top_bar;
                ConstraintLayout topBar = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
                if (topBar != null) {
                    id = R.id.img_page_close;
                    ImageView close = (ImageView) ViewFinder.findChildViewById(id, view);
                    if (close != null) {
                        id = R.id.img_tool_more;
                        ImageView more = (ImageView) ViewFinder.findChildViewById(id, view);
                        if (more != null) {
                            id = R.id.tv_pic_save;
                            TextView save = (TextView) ViewFinder.findChildViewById(id, view);
                            if (save != null) {
                                id = R.id.tv_pic_share;
                                TextView share = (TextView) ViewFinder.findChildViewById(id, view);
                                if (share != null) {
                                    id = R.id.tv_pic_title;
                                    TextView title = (TextView) ViewFinder.findChildViewById(id, view);
                                    if (title != null) {
                                        ConstraintLayout root = (ConstraintLayout) view;
                                        binding = new AiMusclePicDetailBinding(root, preview, control, topBar, close,
                                                more, save, share, title);
                                        return root;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null, and id still holds that lookup's id: if
        // img_tool_more is absent, the message names img_tool_more, and the later ids are never
        // checked.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void initData() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("KEY_PAGE_TITLE");
        String sourcePath = intent.getStringExtra("KEY_NORMAL_PIC_PATH");
        // Absent extras come back as null; a null taskId is then passed on as the report target
        // and in the delete result.
        taskId = intent.getStringExtra("KEY_TASK_ID");
        muscleImagePath = intent.getStringExtra("KEY_MUSCLE_PIC_PATH");

        titleView.setText(title);
        LorveBexPicturePreviewWidget widget = previewWidget;
        String musclePath = muscleImagePath;
        ImageLoader.loadImageWithCacheFlag(widget.context, widget.normalPicView, sourcePath, true);
        ImageLoader.loadImageWithCacheFlag(widget.context, widget.musclePicView, musclePath, true);
        // The source is decoded in full only to learn its EXIF-corrected size; a null result
        // (missing or undecodable file) shows a toast and leaves the preview at its layout height.
        Bitmap bitmap = FileUtils.rotateBitmapByExif(sourcePath, BitmapFactory.decodeFile(sourcePath));
        if (bitmap == null) {
            Toast.makeText(widget.context, "图片资源已失效，请重新生成", Toast.LENGTH_SHORT).show();
        } else {
            // Fit the preview height to the image's aspect ratio, capped at the screen height.
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int widthPixels = widget.getResources().getDisplayMetrics().widthPixels;
            int heightPixels = widget.getResources().getDisplayMetrics().heightPixels;
            // Height is scaled by the same factor that fits the width to the screen, then
            // truncated. A 3000x4000 photo on a 1080x2340 screen gives 4000*0.36=1440, which is
            // kept; a 1000x5000 image gives 5400, which is capped to 2340. A landscape picture
            // also sets smallBottomMargin.
            int scaledHeight = (int) (height * ((float) widthPixels / width));
            if (width > height) {
                widget.smallBottomMargin = true;
            }
            int targetHeight = scaledHeight <= heightPixels ? scaledHeight : heightPixels;
            ViewGroup.LayoutParams layoutParams = widget.getLayoutParams();
            layoutParams.height = targetHeight;
            widget.setLayoutParams(layoutParams);
            widget.requestLayout();
            widget.postInvalidate();
            // Recycled once the dimensions are read; the images on screen are loaded separately by
            // ImageLoader.
            bitmap.recycle();
        }
    }

    @Override
    public final void initViews() {
        pageCloseView = binding.pageCloseView;
        titleView = binding.titleView;
        toolMoreView = binding.toolMoreView;

        previewWidget = binding.previewWidget;
        topBarContainer = binding.topBarContainer;
        controlContainer = binding.controlContainer;

        shareView = binding.shareView;
        saveView = binding.saveView;

        pageCloseView.setOnClickListener(this);
        toolMoreView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        saveView.setOnClickListener(this);

        previewWidget.setOnMusclePictureClickListener(this);

        // The view model is scoped to this activity and outlives configuration changes, and the
        // observer below is tied to the activity lifecycle.
        viewModel = new ViewModelProvider(this, new ViewModelFactory()).get(LorveBexViewModel.class);
        viewModel.deleteResult.observe(this, isSuccess -> {
            // On success the deleted taskId is passed to the globally registered result callback,
            // if one is set, before the page closes; on failure the page stays open.
            if (isSuccess) {
                Toast.makeText(this, "记录删除成功", Toast.LENGTH_SHORT).show();

                Intent intent = new Intent();
                intent.putExtra("KEY_TASK_ID", taskId);
                ActivityResultCallback callback = ListenerManager.getInstance().activityResultCallback;
                if (callback != null) {
                    callback.onResult(intent);
                }
                finish();
            } else {
                Toast.makeText(this, "记录删除失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public final void releaseData() {
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 1001 is forwarded. Holder and popup are created
        // here if the more button was never tapped in this activity instance, so the picked image
        // still has a report popup to go to.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            if (reportHolder == null)
                reportHolder = new PopDetailToolMore.ReportHolder();
            if (reportHolder.report == null)
                reportHolder.report = new PopIllegalReport(AppContext.getCurrentActivity());
            reportHolder.report.handlePickedImage(data);
        }
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, then at most one branch below matches the clicked view.
        super.onClick(v);
        if (v == pageCloseView) {
            setResult(DEFAULT_RESULT);
            finish();
            return;
        }

        if (v == toolMoreView) {
            // The popup is built once and reused; only its holder and delete callback are replaced
            // on each tap.
            if (toolMorePopup == null) {
                toolMorePopup = new PopDetailToolMore(this);
            }
            // A fresh holder on each tap drops any earlier report popup, so a new one is created
            // and targeted at the current taskId.
            reportHolder = new PopDetailToolMore.ReportHolder();
            if (reportHolder.report == null) {
                reportHolder.report = new PopIllegalReport(AppContext.getCurrentActivity());
            }
            reportHolder.report.setTarget(13, taskId);

            CallbackDispatcher deleteCallback = new CallbackDispatcher(20, this);
            toolMorePopup.reportHolder = reportHolder;
            toolMorePopup.deleteCallback = deleteCallback;
            toolMorePopup.showPopupWindow(toolMoreView);
            return;
        }

        // Share and save buttons run the same code.
        if (v == shareView || v == saveView) {
            // Double-checked lazy creation of the shared saver: the recheck inside the lock stops
            // two threads that both saw null from each creating one.
            if (PictureSaver.instance == null) {
                synchronized (PictureSaver.class) {
                    if (PictureSaver.instance == null) {
                        PictureSaver.instance = new PictureSaver();
                    }
                }
            }
            PictureSaver saver = PictureSaver.instance;
            String path = muscleImagePath;
            Activity activity = AppContext.getCurrentActivity();
            // Remote pictures are downloaded first; local ones are shared directly.
            if (path.startsWith("http")) {
                // The remote file goes into the app's ai_muscle directory, and
                // PictureSaveCallback, holding the saver, handles the finished download.
                FileUtils.downloadWithName(path, FileUtils.getQuatetorDir(activity, "ai_muscle"), new PictureSaveCallback(saver));
            } else {
                ShareUtils.shareFile(AppContext.getCurrentActivity(), path, "image/*");
            }
        }
    }
}
