/*
 * Shows one history item's original and result images in a comparison view, or only the result
 * when the original file is gone. inflateContentView builds the binding, and initViews copies its
 * views into fields and attaches this activity as click listener. initData then reads the
 * HistoryItem from the launching Intent; it uses comparisonImage, so it depends on initViews
 * having run first. Clicks close the screen, open the more-tools popup, save or share the result
 * image, or slide the top and bottom bars out of view or back. The report popup kept in
 * toolMoreState also receives picked images through onActivityResult.
 */
package com.belmevel.libaipicenhance.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.AppContext;

import app.dispatch.TaskRunnable;
import app.dispatch.ActionCallback;

import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.R;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.DialogActionCallback;
import com.belmevel.baselib.manager.SaveResultCallback;
import com.belmevel.baselib.manager.LoadingHolder;
import com.belmevel.baselib.pop.PopIllegalReport;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.utils.ViewAnimatorHelper;
import com.belmevel.baselib.widgets.AiComparisonImageView;


import com.belmevel.libaipicenhance.entities.AiSelreRenHistoryEntity;
import com.belmevel.libaipicenhance.pop.PopDetailToolMore;

import java.io.File;

import selreren.ImageSaveCallback;

import enhancebinding.ActivityAiSelreRenPicDetailBinding;

/**
 * 用于显示原图和增强图
 */
public class AiSelreRenPicDetailActivity extends BaseBindActivity<BasePresenter> implements AiComparisonImageView.OnComparisonImageClickListener {

    public ActivityAiSelreRenPicDetailBinding binding;
    public ImageView closeButton;
    public ImageView moreButton;

    public LinearLayoutCompat saveButton;
    public LinearLayoutCompat shareButton;

    public View clickArea;

    public ConstraintLayout topBar;
    /**
     * Starts true and is flipped by toggleBars as soon as the animations start, so it tracks the
     * last requested state, not whether an animation has finished.
     */
    public boolean barsVisible = true;
    public LinearLayoutCompat bottomBar;

    /**
     * Copied from the history item in initData and used as the report target.
     */
    public String taskId;
    public AiComparisonImageView comparisonImage;
    /**
     * The item's local result path; when it is empty, or its file is missing, the result URL is
     * used instead.
     */
    public String resultPath;

    /**
     * Set only once initData finds the extra; the save and share handlers read it.
     */
    public AiSelreRenHistoryEntity.HistoryItem historyItem;


    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        // Same missing-view handling as AiSelreRenActivity: the first null lookup aborts with
        // its id.
        View view = getLayoutInflater().inflate(R.layout.activity_ai_pic_enhance_pic_detail, null, false);
        // id of the view being looked up, reported when it is missing
        int viewId = R.id.container_top_bar;
        ConstraintLayout containerTopBar = (ConstraintLayout) ViewFinder.findChildViewById(viewId, view);
        if (containerTopBar != null) {
            viewId = R.id.frame_img_container;
            // The frame container is only checked for presence; it is not passed to the binding.
            if ((FrameLayout) ViewFinder.findChildViewById(viewId, view) != null) {
                viewId = R.id.img_comparison;
                AiComparisonImageView imgComparison = (AiComparisonImageView) ViewFinder.findChildViewById(viewId, view);
                if (imgComparison != null) {
                    viewId = R.id.img_more;
                    ImageView imgMore = (ImageView) ViewFinder.findChildViewById(viewId, view);
                    if (imgMore != null) {
                        viewId = R.id.img_normal_pic;
                        ImageView imgNormalPic = (ImageView) ViewFinder.findChildViewById(viewId, view);
                        if (imgNormalPic != null) {
                            viewId = R.id.img_page_close;
                            ImageView imgPageClose = (ImageView) ViewFinder.findChildViewById(viewId, view);
                            if (imgPageClose != null) {
                                viewId = R.id.linear_bottom_view;
                                LinearLayoutCompat linearBottomView = (LinearLayoutCompat) ViewFinder.findChildViewById(viewId, view);
                                if (linearBottomView != null) {
                                    viewId = R.id.linear_save;
                                    LinearLayoutCompat linearSave = (LinearLayoutCompat) ViewFinder.findChildViewById(viewId, view);
                                    if (linearSave != null) {
                                        viewId = R.id.linear_share;
                                        LinearLayoutCompat linearShare = (LinearLayoutCompat) ViewFinder.findChildViewById(viewId, view);
                                        if (linearShare != null) {
                                            viewId = R.id.view_click;
                                            View viewClick = ViewFinder.findChildViewById(viewId, view);
                                            if (viewClick != null) {
                                                // Cast only after every lookup succeeds, so the
                                                // layout's root must be a ConstraintLayout.
                                                ConstraintLayout root = (ConstraintLayout) view;
                                                binding = new ActivityAiSelreRenPicDetailBinding(root, containerTopBar,
                                                        imgComparison, imgMore, imgNormalPic, imgPageClose,
                                                        linearBottomView, linearSave, linearShare, viewClick);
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
        // Reached only when a lookup returned null, and viewId then names that view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    @Override
    public final void initData() {
        Intent intent = getIntent();
        Object entriesRaw = null;
        // API 33 added the typed getSerializableExtra overload. Older versions use the untyped
        // call and rely on the cast further down.
        if (Build.VERSION.SDK_INT >= 33){
            entriesRaw = intent.getSerializableExtra("KEY_BUNDLE_DATA", AiSelreRenHistoryEntity.HistoryItem.class);
        }else {
            entriesRaw = intent.getSerializableExtra("KEY_BUNDLE_DATA");
        }
        // Without the extra the screen shows a toast and finishes, and historyItem stays null.
        if (entriesRaw == null){
            Toast.makeText(this, "图片数据丢失，请重新生成", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // On older API levels, an extra of a different Serializable type would throw
        // ClassCastException here.
        historyItem = (AiSelreRenHistoryEntity.HistoryItem) entriesRaw;

        this.taskId = historyItem.taskId;
        String originalPath = historyItem.originalFilePath;
        resultPath = historyItem.resultFilePath;

        comparisonImage.setImageScaleType(ImageView.ScaleType.FIT_CENTER);

        // If either path is empty, both images come from the item's URLs. For example, a record
        // with only resultFilePath set still loads originalImg and resultImgUrl remotely.
        if (TextUtils.isEmpty(originalPath) || TextUtils.isEmpty(resultPath)){
            comparisonImage.setImageUrls(historyItem.originalImg, historyItem.resultImgUrl);
        }else {
            File originalFile = new File(originalPath);
            File resultFile = new File(resultPath);
            // Without the original file there is nothing to compare. The comparison view is hidden
            // and only the result is shown in normalPicView, from disk if the file exists and from
            // its URL otherwise.
            if (!originalFile.exists()){
                comparisonImage.setVisibility(View.GONE);
                if (resultFile.exists()) {
                    ImageLoader.loadImageWithDefaultCache(this, binding.normalPicView, resultFile);
                } else {
                    ImageLoader.loadImageWithDefaultCache(this, binding.normalPicView, historyItem.resultImgUrl);
                }
            }else {
                // The original loads from disk. The result loads from disk if its file exists,
                // otherwise from its URL.
                comparisonImage.setImageUrls(originalPath, resultFile.exists() ? resultPath : historyItem.resultImgUrl);
            }
        }
    }

    @Override
    public final void releaseData() {

    }

    @Override
    public final void initViews() {
        // Filled from the binding here, so inflateContentView must already have built it.
        topBar = binding.containerTopBar;
        closeButton = binding.closeButton;
        moreButton = binding.moreButton;

        saveButton = binding.saveButton;
        shareButton = binding.shareButton;

        clickArea = binding.clickArea;

        comparisonImage = binding.comparisonImage;
        bottomBar = binding.bottomBar;

        // The activity also receives comparison-image clicks through the
        // OnComparisonImageClickListener it implements.
        comparisonImage.setOnComparisonImageClickListener(this);

        closeButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        saveButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        clickArea.setOnClickListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Set on every resume, not once, so the color is applied again after returning from
        // another screen.
        getWindow().setNavigationBarColor(getColor(R.color.color_111111));
    }

    public PopDetailToolMore toolMorePopup;
    public PopDetailToolMore.ReportHolder toolMoreState;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == closeButton) {
            finish();
        } else if (v == moreButton) {
            // The popup is built once and reused, but the holder below is replaced on every click.
            if (toolMorePopup == null) {
                toolMorePopup = new PopDetailToolMore(this);
            }

            // A new holder is made on each click, so a new report popup is created and targeted at
            // this task every time the menu opens.
            toolMoreState = new PopDetailToolMore.ReportHolder();
            if (toolMoreState.reportPopup == null) {
                toolMoreState.reportPopup = new PopIllegalReport(AppContext.getCurrentActivity());
            }
            toolMoreState.reportPopup.setTarget(13, taskId);

            // Both must be set before showing, since PopDetailToolMore's onClick reads them.
            toolMorePopup.reportHolder = toolMoreState;
            toolMorePopup.deleteListener = new ActionCallback(13, this);
            toolMorePopup.showPopupWindow(moreButton);
        } else if (v == saveButton) {
            // Double-checked creation of the shared LoadingHolder. The outer check skips locking
            // once an instance exists, and the inner check stops two threads that both passed the
            // outer one from each creating an instance.
            if (LoadingHolder.instance == null) {
                synchronized (LoadingHolder.class) {
                    if (LoadingHolder.instance == null) {
                        LoadingHolder.instance = new LoadingHolder();
                    }
                }
            }
            LoadingHolder loadingHolder = LoadingHolder.instance;
            String resultImgUrl = historyItem.resultImgUrl;
            // An empty or null result URL makes the save click do nothing, not even show loading.
            if (!TextUtils.isEmpty(resultImgUrl)) {
                Activity activity = AppContext.getCurrentActivity();
                // The loading task is posted to the current activity's UI thread before the save
                // starts.
                activity.runOnUiThread(new TaskRunnable(loadingHolder, 28, activity));
                // remote images are downloaded first, local ones are saved directly
                if (resultImgUrl.startsWith("http")) {
                    // Any value that begins with "http" matches, including https. The download
                    // goes into the download_resources directory, with a callback holding the same
                    // loadingHolder.
                    FileUtils.downloadWithName(resultImgUrl,
                            FileUtils.getQuatetorDir(AppContext.getCurrentActivity(), "download_resources"),
                            new DialogActionCallback(loadingHolder));
                } else {
                    // Otherwise the string is handed to saveToAlbum unchanged, with a callback
                    // holding the same loadingHolder.
                    Activity topActivity = AppContext.getCurrentActivity();
                    NetworkUtils.saveToAlbum(topActivity, resultImgUrl, new SaveResultCallback(loadingHolder, topActivity, false));
                }
            }
        } else if (v == shareButton) {
            // Unlike save, share does not check the URL or show loading. It downloads into the
            // same directory and hands the outcome to ImageSaveCallback.
            FileUtils.downloadWithName(historyItem.resultImgUrl,
                    FileUtils.getQuatetorDir(this, "download_resources"),
                    new ImageSaveCallback(this));
        } else if (v == clickArea){
            toggleBars();
        }
    }

    /**
     * Moves the top bar up by its own measured height and the bottom bar down by its own, or both
     * back to offset 0. For example, a 120 px top bar animates from 0 to -120 when hiding and from
     * -120 to 0 when showing.
     */
    public final void toggleBars(){
        if (barsVisible) {
            ViewAnimatorHelper animatorHelper = new ViewAnimatorHelper();
            animatorHelper.init(this);
            animatorHelper.target = topBar;
            // Heights are read at click time, so the bars must already be measured; before layout
            // getMeasuredHeight returns 0 and nothing moves.
            animatorHelper.addTranslationYAnimator(300, 0, -topBar.getMeasuredHeight());
            animatorHelper.startAnimation(0);

            ViewAnimatorHelper animatorHelperBottom = new ViewAnimatorHelper();
            animatorHelperBottom.init(this);
            animatorHelperBottom.target = bottomBar;
            animatorHelperBottom.addTranslationYAnimator(300, 0, bottomBar.getMeasuredHeight());
            animatorHelperBottom.startAnimation(0);

            // Flipped right after the animations start, not when they end.
            barsVisible = false;
        }else {
            ViewAnimatorHelper animatorHelper = new ViewAnimatorHelper();
            animatorHelper.init(this);
            animatorHelper.target = topBar;
            animatorHelper.addTranslationYAnimator(300, -topBar.getMeasuredHeight(), 0);
            animatorHelper.startAnimation(0);

            ViewAnimatorHelper animatorHelperBottom = new ViewAnimatorHelper();
            animatorHelperBottom.init(this);
            animatorHelperBottom.target = bottomBar;
            animatorHelperBottom.addTranslationYAnimator(300, bottomBar.getMeasuredHeight(), 0);
            animatorHelperBottom.startAnimation(0);

            barsVisible = true;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request 1001 delivers a picked image to the report popup. The holder and popup are
        // created first if they are missing, for example when more was never tapped in this
        // instance.
        if (requestCode == 1001) {
            if (toolMoreState == null) {
                toolMoreState = new PopDetailToolMore.ReportHolder();
            }
            if (toolMoreState.reportPopup == null) {
                toolMoreState.reportPopup = new PopIllegalReport(AppContext.getCurrentActivity());
            }
            toolMoreState.reportPopup.handlePickedImage(data);
        }
    }
}
