/*
 * Shows a swipeable full-screen gallery of example AI pictures, starting at a given index, with
 * buttons to download, save, read the prompt text and open more tools. The list comes from the
 * launching intent or, when it is absent or empty, from DrawPicturePresenter, whose
 * onProductionResult fills exampleList and builds the pager. setupViewPager must run before any
 * button reads exampleList.get(currentPosition), and the pager callback it registers is removed in
 * releaseData. Fullscreen is one boolean flipped only by toggleFullscreen, which is driven by
 * rotation and by a MessagePictureEvent. Saving goes through saveImage, which needs storage
 * permission below Android 10 and is retried from the permission and activity-result callbacks
 * using the stored savePath.
 */
package com.belmevel.quatetor.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.fragments.ImagePreviewFragment;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.AiDrawTaskBean;
import com.belmevel.baselib.entities.FileDownParam;
import com.belmevel.baselib.entities.IncantationBean;
import com.belmevel.baselib.entities.MessagePictureEvent;
import com.belmevel.baselib.entities.PictureExampleResultBean;
import com.belmevel.baselib.entities.PictureTopExampleBean;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.pop.PopDetailMoreTools;
import com.belmevel.baselib.pop.PopDetailPrompt;
import com.belmevel.baselib.pop.PopIllegalReport;
import com.belmevel.baselib.pop.PopPermissionTipWindow;
import com.belmevel.baselib.presenters.DrawPicturePresenter;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.baselib.utils.ViewAnimatorHelper;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ui.adapter.PictureExamplePagerAdapter;
import app.ui.binding.ScreenBinding;
import app.click.ClickGuard;
import app.core.AppContext;
import razerdp.basepopup.BasePopupWindow;
import app.lorrotor.HomeTab;

public class AiPicExampleDetailActivity extends BaseBindActivity<BasePresenter> implements Contact.PicBornSinglePicCallBack, Contact.DrawingProductionView {
    /**
     * Serves as the default page index when the intent has no "position" extra, and as the size
     * that counts as an empty list in initData.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Main-thread handler created in initViews; it runs the delayed task posted after the upgrade
     * click.
     */
    public Handler handler;
    public FunnelEventReporter helper;

    public LinearLayout downloadButton;
    public ImageView moreButton;
    public PopDetailMoreTools moreToolsPopup;
    public LinearLayout upgradeButton;
    public PicExamplePageListener pageChangeListener;
    /**
     * Index into exampleList for the shown example; the download, save and prompt clicks read it,
     * and setupViewPager uses it as the start page.
     */
    public int currentPosition;
    public LinearLayout saveButton;
    public LinearLayout promptButton;
    public ConstraintLayout toolbarLayout;
    public PopDetailPrompt promptPopup;
    /**
     * Empty until a download or save builds a file path; onActivityResult skips the save retry
     * while it is still empty, and onRequestPermissionsResult reuses it.
     */
    public String savePath = "";
    /**
     * Filled from the intent extra or from onProductionResult; setupViewPager makes one page per
     * entry.
     */
    public List<PictureExampleResultBean> exampleList;
    public PopPermissionTipWindow permissionPopup;
    public PictureExamplePagerAdapter pagerAdapter;
    public ImageView backButton;
    /**
     * True while the toolbar, videoView, back button and more button are hidden.
     */
    public boolean fullscreen = false;
    public ScreenBinding binding;


    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        // Lets the device sensor choose the orientation; onConfigurationChanged then matches
        // fullscreen to landscape or portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        Configuration config = getResources().getConfiguration();
        // When the screen is already landscape, the current configuration is pushed back into the
        // resources with the current display metrics before the layout is inflated.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
        // Inflated without a parent; the finished view is returned through binding.getRoot().
        View root = getLayoutInflater().inflate(2131558469, null, false);
        // Id of the child view being looked up, reported if it is missing
        int missingId = 2131362312;
        // missingId is moved to each id just before that id is looked up, so the exception below
        // names the first absent child; for example, if the first two lookups succeed and the
        // third returns null, missingId holds the third id.
        ConstraintLayout topLayout = (ConstraintLayout) ViewFinder.findChildViewById(2131362312, root);
        if (topLayout != null) {
            missingId = 2131362787;
            ImageView firstImage = (ImageView) ViewFinder.findChildViewById(2131362787, root);
            if (firstImage != null) {
                missingId = 2131362885;
                ImageView secondImage = (ImageView) ViewFinder.findChildViewById(2131362885, root);
                if (secondImage != null) {
                    missingId = 2131363101;
                    LinearLayout firstLayout = (LinearLayout) ViewFinder.findChildViewById(2131363101, root);
                    if (firstLayout != null) {
                        missingId = 2131363117;
                        LinearLayout secondLayout = (LinearLayout) ViewFinder.findChildViewById(2131363117, root);
                        if (secondLayout != null) {
                            missingId = 2131363147;
                            LinearLayout thirdLayout = (LinearLayout) ViewFinder.findChildViewById(2131363147, root);
                            if (thirdLayout != null) {
                                missingId = 2131363156;
                                LinearLayout fourthLayout = (LinearLayout) ViewFinder.findChildViewById(2131363156, root);
                                if (fourthLayout != null) {
                                    missingId = 2131364799;
                                    ViewPager2 pager = (ViewPager2) ViewFinder.findChildViewById(2131364799, root);
                                    if (pager != null) {
                                        missingId = 2131364824;
                                        View bottomView = ViewFinder.findChildViewById(2131364824, root);
                                        if (bottomView != null) {
                                            // Reached only when every lookup returned a view.
                                            binding = new ScreenBinding((ConstraintLayout) root, topLayout, firstImage,
                                                    secondImage, firstLayout, secondLayout, thirdLayout, fourthLayout,
                                                    pager, bottomView, 0);
                                            return binding.getRoot();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, so inflation fails with that view's resource
        // name.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        Intent intent = getIntent();

        // Both extras are optional: a missing list leads to a fetch, and a missing position opens
        // the first page.
        Serializable data = intent.getSerializableExtra("exampleList");
        currentPosition = intent.getIntExtra("position", DEFAULT_VALUE);

        // The cast does not check element types; any value that is not a List leaves exampleList
        // null and falls into the fetch below.
        if (data instanceof List) {
            exampleList = (List<PictureExampleResultBean>) data;
        }
        if (exampleList == null || exampleList.size() == DEFAULT_VALUE) {
            // onProductionResult hides this loading view and builds the pager from the fetched
            // list.
            showLoading();
            DrawPicturePresenter presenter = new DrawPicturePresenter(this);
            presenter.fetchPictureResult();
        } else {
            setupViewPager();
        }
    }

    /**
     * Undoes the pager callback registration made in setupViewPager.
     */
    @Override
    public final void releaseData() {
        ((ViewPager2) binding.secondText).unregisterOnPageChangeCallback(pageChangeListener);
    }

    @Override
    public final void initViews() {
        // Registered here and removed in onDestroy; MessagePictureEvent posts reach onEvent on the
        // main thread.
        EventBus.getDefault().register(this);

        getWindow().setNavigationBarColor(getColor(R.color._080D20));
        helper = FunnelEventReporter.getInstance();
        handler = new Handler(Looper.getMainLooper());
        // Buttons are taken from binding fields; toggleFullscreen hides and shows the same views
        // through those fields.
        backButton = (ImageView) binding.thirdView;
        moreButton = (ImageView) binding.secondView;
        toolbarLayout = (ConstraintLayout) binding.firstView;
        upgradeButton = binding.contentLayout;
        downloadButton = (LinearLayout) binding.animationView;
        saveButton = (LinearLayout) binding.firstText;
        promptButton = (LinearLayout) binding.scrollView;
        // Every button routes to onClick, which tells them apart by identity.
        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        upgradeButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        promptButton.setOnClickListener(this);

        // The download button is only made visible for VIP users; onResume repeats this, and
        // nothing here hides it again.
        if (UserManage.isVip()) {
            downloadButton.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessagePictureEvent event) {
        // Only code 1001 is acted on, and it flips fullscreen whatever the orientation, so it can
        // also leave fullscreen while in landscape.
        if (event.getMessageCode() == 1001) {
            toggleFullscreen();
        }

    }

    @Override
    public void onClick(View v) {
        // Base handling runs first, even for clicks that the guard below then drops.
        super.onClick(v);
        // A click that ClickGuard judges too fast after the previous one does nothing here.
        if (ClickGuard.isFastClick(v)) return;

        if (v == backButton) {
            finish();
        } else if (v == moreButton) {
            // The popup is built once and reused; the report flag and the hidden delete button are
            // reapplied on every open.
            if (moreToolsPopup == null) {
                moreToolsPopup = new PopDetailMoreTools(this);
            }
            moreToolsPopup.reported = true;
            moreToolsPopup.deleteButton.setVisibility(View.GONE);
            moreToolsPopup.showPopupWindow(moreButton);
        } else if (v == upgradeButton) {
            // Non-VIP taps record the funnel step before leaving, sending only the ids that
            // getUnreportedEventIds returns.
            if (!UserManage.isVip()) {
                List<FunnelEventReporter.FunnelItem> directEvents = new ArrayList<>();
                FunnelEventReporter.FunnelItem event1 = new FunnelEventReporter.FunnelItem(
                        FunnelEventReporter.funnelId1619, 3);
                directEvents.add(event1);
                FunnelEventReporter.reportEventBatch(helper.getUnreportedEventIds(directEvents));
            }
            // The activity finishes first, and the follow-up task runs on the main handler 200 ms
            // later.
            finish();
            handler.postDelayed(new androidx.activity.d_2(17, this), 200);
        } else if (v == downloadButton) {
            // The timestamp keeps file names distinct, giving paths of the form
            // <dir>/aipic_<millis>_example.jpg under the "born" directory; savePath is kept for
            // the permission retry.
            savePath = FileUtils.getQuatetorDir(AppContext.context, "born")
                    + "/aipic_" + System.currentTimeMillis() + "_example" + ".jpg";
            FileDownParam downParam = new FileDownParam();
            // Uses the example at currentPosition, so exampleList must already hold that index.
            downParam.setUrl(exampleList.get(currentPosition).getShowImgUrl());
            downParam.setOutPath(savePath);
            downParam.setOnFileWriteCallback(new FileDownCallback(this));
            FileUtils.downloadFileParam(downParam);
        } else if (v == saveButton) {
            // Non-VIP users get the pay popup for the AI drawing tab instead of a download.
            if (!UserManage.isVip()) {
                WeakReference<Context> activityReference = new WeakReference<>(this);
                Context context = activityReference.get();
                FuncUsePermHelper.showPayPopup(HomeTab.AI_DRAWING.id);
            } else {
                // Same download as the download button; only the write callback differs, using
                // RetryDownloadCallback.
                savePath = FileUtils.getQuatetorDir(AppContext.context, "born")
                        + "/aipic_" + System.currentTimeMillis() + "_example" + ".jpg";
                FileDownParam downParam = new FileDownParam();
                downParam.setUrl(exampleList.get(currentPosition).getShowImgUrl());
                downParam.setOutPath(savePath);
                downParam.setOnFileWriteCallback(new RetryDownloadCallback(this));
                FileUtils.downloadFileParam(downParam);
            }
        } else if (v == promptButton) {
            ViewAnimatorHelper animator = new ViewAnimatorHelper();
            animator.init(this);
            animator.target = toolbarLayout;
            // Slides the toolbar down by its own measured height, with duration argument 300, as
            // the prompt popup opens.
            animator.addTranslationYAnimator(300, 0f, toolbarLayout.getMeasuredHeight());
            animator.startAnimation(0);
            // Built once with a dismiss listener and reused; only its text changes on each open,
            // taken from the current example's description.
            if (promptPopup == null) {
                promptPopup = new PopDetailPrompt(this);
                promptPopup.setOnDismissListener(new PopupDismissListener(this));
            }
            PictureExampleResultBean bean = exampleList.get(currentPosition);
            promptPopup.contentText.setText(bean.getDescription());
            promptPopup.showPopupWindow();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // An open more-tools popup is closed on any configuration change.
        BasePopupWindow popup = moreToolsPopup;
        if (popup != null && popup.isShowing()) {
            moreToolsPopup.dismiss();
        }
        int orientation = configuration.orientation;
        // Keeps fullscreen tied to orientation: landscape turns it on if it is off, portrait turns
        // it off if it is on, and any other orientation changes nothing.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!fullscreen) {
                toggleFullscreen();
            }
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT && fullscreen) {
            toggleFullscreen();
        }
    }

    /**
     * Builds one ImagePreviewFragment per example, with its image URL under "pic_path", and hands
     * the list and fragments to the adapter before attaching it to the pager in
     * binding.secondText. The pager's own state saving is turned off, so its start page always
     * comes from currentPosition. An empty list leaves the adapter with no fragments.
     */
    public final void setupViewPager() {
        PictureExamplePagerAdapter adapter = new PictureExamplePagerAdapter(this);
        pagerAdapter = adapter;
        List<PictureExampleResultBean> list = exampleList;
        adapter.items = list;
        for (int i = 0; i < list.size(); i++) {
            Fragment fragment = new ImagePreviewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("pic_path", list.get(i).getShowImgUrl());
            fragment.setArguments(bundle);
            adapter.fragments.add(fragment);
        }
        ((ViewPager2) binding.secondText).setSaveEnabled(false);
        ((ViewPager2) binding.secondText).setAdapter(pagerAdapter);
        // Registered only after the adapter is set; the pager then jumps to currentPosition
        // without smooth scrolling, and releaseData removes the callback.
        pageChangeListener = new PicExamplePageListener(this);
        ((ViewPager2) binding.secondText).registerOnPageChangeCallback(pageChangeListener);
        ((ViewPager2) binding.secondText).setCurrentItem(currentPosition, false);
    }

    /**
     * Hides or shows the toolbar, videoView, back button and more button together, so two calls in
     * a row restore the starting state.
     */
    public final void toggleFullscreen() {
        fullscreen = !fullscreen;
        if (fullscreen) {
            ((ConstraintLayout) binding.firstView).setVisibility(View.GONE);
            binding.videoView.setVisibility(View.GONE);
            ((ImageView) binding.thirdView).setVisibility(View.GONE);
            ((ImageView) binding.secondView).setVisibility(View.GONE);
        } else {
            ((ConstraintLayout) binding.firstView).setVisibility(View.VISIBLE);
            binding.videoView.setVisibility(View.VISIBLE);
            ((ImageView) binding.thirdView).setVisibility(View.VISIBLE);
            ((ImageView) binding.secondView).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-checks VIP status on return, so a user who became VIP while away sees the download
        // button; the button is never hidden here.
        if (UserManage.isVip()) {
            downloadButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The check avoids unregistering a subscriber that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful request 1001 hands the returned data to the report dialog inside the
        // more-tools popup, but only if both have been created.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            PopIllegalReport reportDialog = moreToolsPopup == null ? null : moreToolsPopup.reportPop;
            if (reportDialog != null) {
                reportDialog.handlePickedImage(data);
            }
        }

        // Code 1002 is also the request code given to showOpenPermissionTip; if write permission
        // is now granted and a path was recorded, the pending save is retried.
        if (requestCode == 1002 && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (!savePath.equals("")) {
                saveImage(savePath);
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Closes the tip popup shown by saveImage before the result is handled.
        permissionPopup.dismiss();

        if (requestCode == 1002) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                saveImage(savePath);
            } else {
                // Recording the denial makes the next saveImage show the open-permission tip
                // instead of asking the system again.
                SpConfig.markStorePermissionDenied();
            }
        }
    }

    /**
     * Below Android 10 both storage permissions are required, and -1 is
     * PackageManager.PERMISSION_DENIED. From Android 10 on, the image is saved at once and a toast
     * shows one of two messages depending on the result of saveImageToGallery.
     */
    public final void saveImage(String savePath) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
                (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == -1 ||
                        checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == -1)) {
            // Before any recorded denial, the tip popup is shown and permissions are requested
            // with code 1002, which is answered in onRequestPermissionsResult. After a denial has
            // been recorded, showOpenPermissionTip is used instead, and its result is handled in
            // onActivityResult.
            if (!SpConfig.isStorePermissionDenied()) {
                permissionPopup = new PopPermissionTipWindow(this, "【申请手机存储权限，用于保存图片到手机】");
                permissionPopup.showPopupWindow();
                ActivityCompat.requestPermissions(this, PermissionUtils.storagePermissions, 1002);
            } else {
                PermissionUtils.showOpenPermissionTip(this, 1002, "请开启手机存储权限，为您提供下载图片功能");
            }
        } else {
            boolean isSaved = NetworkUtils.saveImageToGallery(this, savePath);
            Toast.makeText(this, isSaved ? "图片已保存至相册" : "图片已失效，请重新生成", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each picBorn callback hides the loading view and then runs its follow-up on the UI thread.
     */
    @Override
    public final void picBornImgLoadFinish(long materialId, String picUrl, String savePath, String statusTip) {
        hideLoading();
        runOnUiThread(new androidx.activity.j_2(20, this));
    }

    @Override
    public final void picBornError(long materialId, String errorMsg) {
        hideLoading();
        runOnUiThread(new androidx.activity.m_2(17, this));
    }

    @Override
    public final void picBornIllegal(long materialId, String warnTip) {
        hideLoading();
        runOnUiThread(new androidx.activity.k_2(28, this));
    }

    /**
     * Result of the fetch started in initData: it replaces exampleList and builds the pager from
     * the new list.
     */
    @Override
    public final void onProductionResult(int resultType, int resultCode, String message, List<PictureExampleResultBean> beans) {
        hideLoading();
        exampleList = beans;
        setupViewPager();
    }


    /**
     * Of the DrawingProductionView callbacks, only onProductionResult is used on this screen.
     */
    @Override
    public final void onRandomInsResult(int resultType, String message, List<IncantationBean> beans) {
        // 可留空
    }

    @Override
    public final void onTopExampleType(int resultType, String message, List<PictureTopExampleBean> beans) {
        // 可留空
    }

    @Override
    public final void onSendDrawTaskResult(int resultType, String message, AiDrawTaskBean task) {
        // 可留空
    }

    @Override
    public final void onPreWordsResult(int errorCode, int queueSize, String prompt, List<PictureExampleResultBean> results) {
        // 可留空
    }
}
