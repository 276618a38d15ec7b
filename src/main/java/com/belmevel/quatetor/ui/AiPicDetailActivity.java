/*
 * Shows finished AI pictures in a swipeable pager and lets the user regenerate one, edit it with a
 * new prompt, share it, save it to the album or read its prompt. Pictures are database rows loaded
 * by id through GreenDaoMigrator, and pictureId marks the row every action targets. Starting a
 * regeneration inserts a question row and a picture row, moves pictureId to the new picture row
 * and asks DrawPicturePresenter to start a draw task. The presenter reports back through the
 * callbacks at the end, which hide the loading view on the UI thread. inflateContentView builds
 * the binding that initViews, initData and the click handlers all read.
 */
package com.belmevel.quatetor.ui;

import drawtask.DrawTaskResultRunnable;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.adapter.PictureFragmentAdapter;
import app.dallavo.AppUtils;
import app.dallavo.LiveDataObserver;
import databinding.ActivityAiPicDetailBinding;
import app.click.ClickGuard;
import app.lorrotor.HomeTab;
import app.lifecycle.ViewModelFactory;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.fragments.PictureFragment;
import com.belmevel.quatetor.viewmodel.HandlerViewModel;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.AiDrawTaskBean;
import com.belmevel.baselib.entities.AiPicDbDataEntity;
import com.belmevel.baselib.entities.IncantationBean;
import com.belmevel.baselib.entities.MessagePictureEvent;
import com.belmevel.baselib.entities.PictureExampleResultBean;
import com.belmevel.baselib.entities.PictureTopExampleBean;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.pop.PopDetailMoreTools;
import com.belmevel.baselib.pop.PopDetailPrompt;
import com.belmevel.baselib.pop.PopIllegalReport;
import com.belmevel.baselib.pop.PopPermissionTipWindow;
import com.belmevel.baselib.presenters.DrawPicturePresenter;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.ShareUtils;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.baselib.utils.StatusBarUtils;
import com.belmevel.baselib.utils.ViewAnimatorHelper;
import com.belmevel.baselib.widgets.QuateTorPointsView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 作图的ai画图页面
 */
public class AiPicDetailActivity extends BaseBindActivity<BasePresenter> implements
        Contact.PicBornSinglePicCallBack,
        Contact.DrawingProductionView {

    /**
     * These view fields are copied from the binding in initViews, and onClick compares the clicked
     * view against them by identity, so they must be set before any click arrives.
     */
    public ImageView backButton; // binding.backButton
    public ImageView moreButton; // binding.moreButton
    public ConstraintLayout contentLayout; // binding.contentLayout
    public LinearLayout regenerateLayout; // binding.regenerateLayout
    public LinearLayout downloadLayout; // binding.downloadLayout
    public LinearLayout saveLayout; // binding.saveLayout
    public LinearLayout promptLayout; // binding.promptLayout

    /**
     * Built by inflateContentView from the looked-up child views.
     */
    public ActivityAiPicDetailBinding binding;
    /**
     * Shown while the storage permission request is pending and dismissed in
     * onRequestPermissionsResult, whatever the result.
     */
    public PopPermissionTipWindow permissionTipWindow;
    /**
     * Created on the first tap of the more button and reused afterwards; onConfigurationChanged
     * and onActivityResult read its reportPop.
     */
    public PopDetailMoreTools moreToolsPopup;
    /**
     * Created lazily on the first prompt tap, and its dismiss listener is attached only at that
     * time.
     */
    public PopDetailPrompt promptPopup;
    /**
     * Passed as zero for several presenter arguments and used as the starting index of the loop in
     * initPicturePager.
     */
    public static final int DEFAULT_INT = 0;
    /**
     * Created in initViews with this activity as its callback, so draw results arrive through
     * picBornError, picBornImgLoadFinish and onSendDrawTaskResult.
     */
    public DrawPicturePresenter picBornPresenter;

    /**
     * Database id of the picture all actions use. It starts as the intent extra and is replaced by
     * the newly inserted row id whenever a regeneration starts. canRegenerate and the regenerate
     * paths read row pictureId - 1 as the row before it, which for imgType 200 is expected to hold
     * the source image in picBase64.
     */
    public long pictureId;
    /**
     * Read from the intent and used only in onResume, to decide whether this activity is stored as
     * UserManage.editActivity.
     */
    public long lastPictureId;

    /**
     * Holds one PictureFragment per finished picture, with its fragments list kept in the same
     * order as bornPictures.
     */
    public PictureFragmentAdapter pagerAdapter;
    /**
     * Registered in initPicturePager and unregistered in releaseData.
     */
    public AiPicPageChangeListener pageChangeCallback;
    /**
     * Raw list whose elements are AiPicDbDataEntity rows, so every read casts them back.
     */
    public ArrayList bornPictures;

    /**
     * Pager position of pictureId in bornPictures; if no row matches, it keeps its previous value,
     * which is 0 for a fresh activity.
     */
    public int currentIndex;



    /**
     * Decides whether the regenerate button is shown. imgType 4 never regenerates, and other types
     * except 200 always may. imgType 200 needs row pictureId - 1 with a non-empty base64 that is
     * at most 14 days old. For example, 15 days gives 1,296,000,000 ms, which is over the
     * 1,209,600,000 ms limit, so the result is false; exactly 14 days is not greater, so it is
     * true.
     */
    public boolean canRegenerate() {
        // This row may be null, and only the imgType 200 branch below checks it.
        AiPicDbDataEntity lastPicture = GreenDaoMigrator.loadAiPicDbDataEntity(pictureId - 1);
        AiPicDbDataEntity currentPicture = GreenDaoMigrator.loadAiPicDbDataEntity(pictureId);
        // imgType 为 4 的图片不允许重新生成
        if (currentPicture.imgType == 4) {
            return false;
        }

        // 编辑后生成的图片需要依赖上一张图片才能重新生成
        if (currentPicture.imgType == 200) {
            if (lastPicture == null) {
                return false;
            }

            // base64为空不允许重新生成
            if (TextUtils.isEmpty(lastPicture.picBase64)) {
                return false;
            }

            // 超过14天，不允许重新生成
            long createTime = Long.parseLong(lastPicture.talkId);
            return !(System.currentTimeMillis() - createTime > TimeUnit.DAYS.toMillis(14L));
        } else {
            return true;
        }
    }

    /**
     * Controls the edit-entry button, which initData, the back button and the back key all set
     * from it. It is false when the current row has no base64 source image, and otherwise uses the
     * same 14-day window on the row's talkId as canRegenerate.
     */
    public boolean isPictureEditable() {
        AiPicDbDataEntity currentPicture = GreenDaoMigrator.loadAiPicDbDataEntity(pictureId);
        if (TextUtils.isEmpty(currentPicture.picBase64)) {
            return false;
        }

        // 创建时间已经超过14天，不允许改动
        long createTime = Long.parseLong(currentPicture.talkId);
        return !(System.currentTimeMillis() - createTime > TimeUnit.DAYS.toMillis(14L));
    }


    /**
     * Starts an imgType 200 task that uses basePicture as its source image. It writes a question
     * row and a picture row that share one talkId, then moves pictureId to the new picture row.
     * After this, every pictureId-based action targets the new row. It only hides the loading
     * view and returns when basePicture or the current file path is empty.
     */
    public void regenerateWithPrompt(String basePicture) {
        // Loaded before the checks below, which use its picFilePath, picBase64, stored prompt and
        // size fields.
        AiPicDbDataEntity currentPicture = GreenDaoMigrator.loadAiPicDbDataEntity(pictureId);
        if (TextUtils.isEmpty(basePicture) || TextUtils.isEmpty(currentPicture.picFilePath)) {
            hideLoading();
            return;
        }

        // Trimmed text from the edit box; whitespace alone counts as empty.
        String prompt = binding.promptEdit.getText().toString().trim();

        String picBornImg = currentPicture.picFilePath;
        String base64Img = currentPicture.picBase64;
        // Only with an empty prompt and pictureId of at least 3 does the source path and base64
        // stored on the question row come from row pictureId - 1. Each field falls back to the
        // current row when empty there. For example, pictureId 5 with no prompt takes row 4's file
        // path if set, while pictureId 2 keeps the current row's values because 1 > 1 is false.
        if (pictureId - 1 > 1 && TextUtils.isEmpty(prompt)) {
            AiPicDbDataEntity lastPicture = GreenDaoMigrator.loadAiPicDbDataEntity(pictureId - 1);
            picBornImg = TextUtils.isEmpty(lastPicture.picFilePath)
                    ? currentPicture.picFilePath
                    : lastPicture.picFilePath;
            base64Img = TextUtils.isEmpty(lastPicture.picBase64)
                    ? currentPicture.picBase64
                    : lastPicture.picBase64;

        }

        // With no typed text, the new rows and the task reuse the current picture's stored prompt.
        if (TextUtils.isEmpty(prompt)) {
            prompt = currentPicture.picPikPrompt;
        }

        //重新生成
        UserManage.getUserBean().aiPicRebornCount = 0;
        // Persists the user bean, so the aiPicRebornCount reset on the line above outlives this
        // call.
        UserManage.saveUserBean();
        showLoading();


        // 将要生成的图片关联的话题信息和数据
        String talkId = String.valueOf(System.currentTimeMillis());
        // Question row with dataType 4 that records the prompt and the source image; its talkId is
        // shared with the picture row below so the two belong to one exchange.
        AiPicDbDataEntity question = new AiPicDbDataEntity();
        question.talkId = talkId;
        question.dataType = 4;
        question.picPikPrompt = prompt;
        question.setBorn();

        question.picFilePath = picBornImg;
        question.picBase64 = base64Img;

        // The returned row id becomes the picture row's promptId, linking the picture back to this
        // question.
        long questionId = GreenDaoMigrator.getAiPicDbDataEntityDao().insert(question);


        // 重新生产新的图片数据
        AiPicDbDataEntity entityPic = new AiPicDbDataEntity();
        // The new picture row copies model code, width, height and ratio from the current picture,
        // and imgType 200 makes canRegenerate apply its source-image checks to it later.
        entityPic.talkId = talkId;
        entityPic.promptId = questionId;
        entityPic.dataType = 2;
        entityPic.picPikPrompt = prompt;
        entityPic.pictureModelCode = currentPicture.pictureModelCode;
        entityPic.pictureWidth = currentPicture.pictureWidth;
        entityPic.pictureHeight = currentPicture.pictureHeight;
        entityPic.sizeRatio = currentPicture.sizeRatio;

        entityPic.imgType = 200;
        // pictureId moves to the new row before the task starts, so later clicks and the more
        // popup target the picture being generated.
        pictureId = GreenDaoMigrator.getAiPicDbDataEntityDao().insert(entityPic);

        String videoStyle = UserManage.getPictureOldModel().toString();
        // The edit box is cleared, so the next send needs fresh text.
        binding.promptEdit.setText("");

        // The task is keyed by the new pictureId and carries basePicture as the source image.
        // Because prompt already fell back at 177, the ternary only picks the stored prompt when
        // that prompt is empty as well, in which case both are empty.
        picBornPresenter.startDrawTask(this, -1, pictureId,
                "", 0, TextUtils.isEmpty(prompt) ? currentPicture.picPikPrompt : prompt,
                currentPicture.sizeRatio, videoStyle, 200, 0,
                "", basePicture, DEFAULT_INT, 0, DEFAULT_INT);
    }


    /**
     * Builds the pager from the database. It keeps only rows with dataType 2 whose generation has
     * finished, so question rows of dataType 1 and 4 never become pages. It then finds pictureId's
     * position, creates one fragment per row and opens the pager on that position.
     */
    public void initPicturePager() {
        // 数据库会话尚未创建时先初始化
        if (GreenDaoMigrator.daoSession == null) {
            // Opens the session if none exists yet, the same way onResume does, so loadAll below
            // has a DAO to read from.
            GreenDaoMigrator.daoSession = AppUtils.newDaoSession(
                    android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
        }
        List<AiPicDbDataEntity> list = GreenDaoMigrator.daoSession.aiPicDbDataEntityDao.loadAll();
        bornPictures = new ArrayList<>();
        for (int i = DEFAULT_INT; i < list.size(); i++) {
            AiPicDbDataEntity entity = list.get(i);
            if (entity.dataType == 2 && entity.getIsPicBornFinished()) {

                bornPictures.add(entity);
            }
        }


        // A picture whose generation has not finished is not in the list, so it cannot become the
        // current page.
        for (int i = 0; i < bornPictures.size(); i++) {
            AiPicDbDataEntity picture = (AiPicDbDataEntity) bornPictures.get(i);
            if (pictureId == picture._id) {
                currentIndex = i;
            }
        }

        pagerAdapter = new PictureFragmentAdapter(this);
        pagerAdapter.entities = bornPictures;
        // Fragments are added in the same order as entities, so page i shows row i.
        for (int i = 0; i < bornPictures.size(); i++) {
            AiPicDbDataEntity picture = (AiPicDbDataEntity) bornPictures.get(i);
            Fragment subFragment = new PictureFragment();
            Bundle arg = new Bundle();
            // Each fragment gets its row id under the same key the activity reads from its own
            // intent.
            arg.putLong("KEY_BORN_PIC_ID", picture._id);
            subFragment.setArguments(arg);
            pagerAdapter.fragments.add(subFragment);
        }

        // With state saving off, the framework does not restore pager state after recreation, and
        // the pager is rebuilt from the database and currentIndex instead.
        binding.viewPager.setSaveEnabled(false);
        binding.viewPager.setAdapter(pagerAdapter);

        // The callback is registered before setCurrentItem, so it is already attached when the
        // initial page is selected. releaseData() unregisters it.
        pageChangeCallback = new AiPicPageChangeListener(this);
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback);
        binding.viewPager.setCurrentItem(currentIndex, false);
    }





    /**
     * Saves a picture file to the album. Below Android Q it needs both storage permissions. When
     * one is missing, it shows a tip and requests them the first time, or opens a settings dialog
     * once a denial has been recorded. It then returns without saving, and the save is retried
     * from onRequestPermissionsResult or onActivityResult with request code 1002. On Q and above
     * it saves directly.
     */
    public void savePictureToAlbum(long bornPictureId) {
        AiPicDbDataEntity picture = GreenDaoMigrator.loadAiPicDbDataEntity(bornPictureId);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED
                    || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                // The flag is set by markStorePermissionDenied in onRequestPermissionsResult,
                // after which the system request is replaced by the settings dialog.
                if (!SpConfig.isStorePermissionDenied()) {
                    permissionTipWindow = new PopPermissionTipWindow(this,
                            "【申请手机存储权限，用于保存图片到手机】");
                    permissionTipWindow.showPopupWindow();

                    ActivityCompat.requestPermissions(this, PermissionUtils.STORAGE_PERMISSIONS, 1002);
                } else {
                    PermissionUtils.showPermissionSettingDialog(this, 1002, "请开启手机存储权限，为您提供下载图片功能");
                }
                return;
            }
        }

        // The returned flag picks the toast: saved to album, or expired with a hint to regenerate.
        boolean isPicSaved = NetworkUtils.saveImageToAlbum(this, picture.picFilePath);
        Toast.makeText(this, isPicSaved ? "图片已保存至相册" : "图片已失效，请重新生成", Toast.LENGTH_SHORT).show();
    }


    /**
     * Inflates the layout and builds the binding by looking up each required child in turn. The
     * first missing view stops the chain and ends in a NullPointerException naming that view.
     */
    @Override
    public View inflateContentView() {
        // Orientation follows the device sensor, so onConfigurationChanged receives rotations.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        Configuration configuration = getResources().getConfiguration(); // 获取设置的配置信息
        int ori = configuration.orientation; // 获取屏幕方向
        // In landscape, the current configuration is re-applied to the resources together with the
        // display metrics.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        }

        // 逐个查找布局中的控件，缺少任一控件时抛出异常
        View view = getLayoutInflater().inflate(2131558466, null, false);
        // missingId is set before each lookup, so when a lookup fails it already holds that view's
        // id for the message. Two lookups are checked for presence only and are not passed to the
        // binding.
        int missingId = 2131361921;
        QuateTorPointsView pointsView = (QuateTorPointsView) ViewFinder.findChildViewById(2131361921, view);
        if (pointsView != null) {
            missingId = 2131362311;
            ConstraintLayout editLayout = (ConstraintLayout) ViewFinder.findChildViewById(2131362311, view);
            if (editLayout != null) {
                missingId = 2131362312;
                ConstraintLayout bottomLayout = (ConstraintLayout) ViewFinder.findChildViewById(2131362312, view);
                if (bottomLayout != null) {
                    missingId = 2131362351;
                    LinearLayout sendLayout = (LinearLayout) ViewFinder.findChildViewById(2131362351, view);
                    if (sendLayout != null) {
                        missingId = 2131362498;
                        EditText promptEdit = (EditText) ViewFinder.findChildViewById(2131362498, view);
                        if (promptEdit != null) {
                            missingId = 2131362684;
                            Group titleGroup = (Group) ViewFinder.findChildViewById(2131362684, view);
                            if (titleGroup != null) {
                                missingId = 2131362787;
                                ImageView moreImage = (ImageView) ViewFinder.findChildViewById(2131362787, view);
                                if (moreImage != null) {
                                    missingId = 2131362885;
                                    ImageView backImage = (ImageView) ViewFinder.findChildViewById(2131362885, view);
                                    if (backImage != null) {
                                        missingId = 2131362945;
                                        if ((ImageView) ViewFinder.findChildViewById(2131362945, view) != null) {
                                            missingId = 2131363101;
                                            LinearLayout regenerate = (LinearLayout) ViewFinder.findChildViewById(2131363101, view);
                                            if (regenerate != null) {
                                                missingId = 2131363117;
                                                LinearLayout download = (LinearLayout) ViewFinder.findChildViewById(2131363117, view);
                                                if (download != null) {
                                                    missingId = 2131363147;
                                                    LinearLayout prompt = (LinearLayout) ViewFinder.findChildViewById(2131363147, view);
                                                    if (prompt != null) {
                                                        missingId = 2131363156;
                                                        LinearLayout save = (LinearLayout) ViewFinder.findChildViewById(2131363156, view);
                                                        if (save != null) {
                                                            missingId = 2131364762;
                                                            ConstraintLayout editEntryLayout = (ConstraintLayout) ViewFinder.findChildViewById(2131364762,
                                                                    view);
                                                            if (editEntryLayout != null) {
                                                                missingId = 2131364799;
                                                                ViewPager2 viewPager = (ViewPager2) ViewFinder.findChildViewById(2131364799, view);
                                                                if (viewPager != null) {
                                                                    missingId = 2131364824;
                                                                    if (ViewFinder.findChildViewById(2131364824, view) != null) {
                                                                        // The root view is the inflated layout itself, cast
                                                                        // and passed first, followed by the children in
                                                                        // constructor order.
                                                                        ConstraintLayout rootLayout = (ConstraintLayout) view;
                                                                        binding = new ActivityAiPicDetailBinding(rootLayout, pointsView,
                                                                                editLayout, bottomLayout, sendLayout, promptEdit,
                                                                                titleGroup, moreImage, backImage, regenerate,
                                                                                download, prompt, save, editEntryLayout,
                                                                                viewPager);
                                                                        return rootLayout;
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
                        }
                    }
                }
            }
        }
        // getResourceName gives the package, type and entry name, which makes the missing view
        // readable in the crash message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public void initData() {
        // Both ids default to 0 when the extra is absent.
        Intent intent = getIntent();
        pictureId = intent.getLongExtra("KEY_BORN_PIC_ID", 0);
        lastPictureId = intent.getLongExtra("KEY_LAST_BORN_PIC_ID", 0);

        // The regenerate and edit-entry visibility is set for every stored picture, that is id 1
        // or higher. Without an id the layout's own visibility stays.
        if (pictureId > 0) {
            binding.regenerateLayout.setVisibility(canRegenerate() ? View.VISIBLE : View.GONE);
            binding.editEntryLayout.setVisibility(isPictureEditable() ? View.VISIBLE : View.GONE);
        }

        // The pager is built after the button visibility, and it reads pictureId as set just
        // above.
        initPicturePager();
    }

    @Override
    public void releaseData() {
        // Pairs with the registration in initPicturePager.
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
    }

    @Override
    public void initViews() {
        getWindow().setNavigationBarColor(getColor(R.color.colorTransparentBlack));
        StatusBarUtils.setStatusBarColor(this, Color.BLACK, false);
        Handler mainThreadHandler = new Handler(Looper.getMainLooper());
        // Registers for onEvent. onStop unregisters and onResume registers again only when needed,
        // so the two calls never register twice.
        EventBus.getDefault().register(this);

        // The presenter receives this activity as both its draw callback and its production view.
        picBornPresenter = new DrawPicturePresenter(this);
        // These copies let onClick compare the clicked view by identity.
        backButton = binding.backButton;
        moreButton = binding.moreButton;
        contentLayout = binding.contentLayout;
        regenerateLayout = binding.regenerateLayout;
        saveLayout = binding.saveLayout;
        downloadLayout = binding.downloadLayout;
        promptLayout = binding.promptLayout;

        // Every button routes to this activity's onClick.
        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        regenerateLayout.setOnClickListener(this);
        saveLayout.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
        promptLayout.setOnClickListener(this);
        binding.editEntryLayout.setOnClickListener(this);
        binding.sendLayout.setOnClickListener(this);

        new ViewModelProvider(this, new ViewModelFactory()).get(HandlerViewModel.class).statusLiveData.observe(this, new LiveDataObserver(this, 1));
    }


    @Override
    public void onClick(View view) {
        // The base class handles the click first, and fast repeated clicks are dropped before any
        // branch runs.
        super.onClick(view);
        if (ClickGuard.isFastClick(view)) {
            return;
        }

        // When the edit panel is open, back closes it and restores the edit entry by
        // isPictureEditable; otherwise it finishes, the same as the back key in onKeyDown.
        if (view == backButton) {
            if (binding.editLayout.getVisibility() == View.VISIBLE) {
                binding.editEntryLayout.setVisibility(isPictureEditable() ? View.VISIBLE : View.GONE);
                binding.editLayout.setVisibility(View.GONE);
            } else {
                finish();
            }
        } else if (view == moreButton) {
            if (moreToolsPopup == null) {
                moreToolsPopup = new PopDetailMoreTools(this);
            }
            // entityId is refreshed on every show, because pictureId changes after each
            // regeneration.
            moreToolsPopup.entityId = pictureId;
            moreToolsPopup.showPopupWindow(moreButton);
        } else if (view == regenerateLayout) {
            // Only one generation may run at a time.
            if (UserManage.hasPicBornLoading()) {
                Toast.makeText(this, "图片正在生成中，请稍候", Toast.LENGTH_SHORT).show();
                return;
            }

            WeakReference<Context> weakContext = new WeakReference<>(this);
            Context context = weakContext.get();
            // A true result stops here, matching the send branch where the same check is named
            // hasReachedPointsLimit.
            if (FuncUsePermHelper.checkFuncUsePerm(HomeTab.AI_DRAWING.id)) {
                return;
            }

            // Loading is shown before the row lookups, and each early return after this point
            // hides it again.
            showLoading();

            AiPicDbDataEntity currentPicture = GreenDaoMigrator.loadAiPicDbDataEntity(pictureId);

            if (currentPicture == null) {
                Toast.makeText(this, "原图片已失效，请重新生成！", Toast.LENGTH_SHORT).show();
                hideLoading();
                return;
            }

            // Edited pictures are regenerated from the base64 source stored on row pictureId - 1
            // by passing it to regenerateWithPrompt.
            if (currentPicture.imgType == 200) {
                AiPicDbDataEntity bornFromPicture = GreenDaoMigrator.loadAiPicDbDataEntity(pictureId - 1);
                if (bornFromPicture == null || TextUtils.isEmpty(bornFromPicture.picBase64)) {
                    Toast.makeText(this, "原图片已失效，请重新生成！", Toast.LENGTH_SHORT).show();
                    hideLoading();
                    return;
                }

                regenerateWithPrompt(bornFromPicture.picBase64);
            } else {
                //重新生成
                long talkId = System.currentTimeMillis();
                // For other image types, a question row with dataType 1 and a picture row sharing
                // one talkId are inserted; the new row copies prompts, model, size and imgType,
                // and pictureId moves to it.
                AiPicDbDataEntity question = new AiPicDbDataEntity();
                question.talkId = String.valueOf(talkId);
                question.dataType = 1;
                question.picPikPrompt = currentPicture.picPikPrompt;
                question.picPikEnPrompt = currentPicture.picPikEnPrompt;
                long questionId = GreenDaoMigrator.getAiPicDbDataEntityDao().insert(question);

                // 重新生产新的任务数据
                AiPicDbDataEntity entityPic = new AiPicDbDataEntity();
                entityPic.talkId = String.valueOf(talkId);
                entityPic.promptId = questionId;
                entityPic.dataType = 2;
                entityPic.picPikPrompt = currentPicture.picPikPrompt;
                entityPic.picPikEnPrompt = currentPicture.picPikEnPrompt;
                entityPic.pictureModelCode = currentPicture.pictureModelCode;
                entityPic.pictureWidth = currentPicture.pictureWidth;
                entityPic.pictureHeight = currentPicture.pictureHeight;
                entityPic.sizeRatio = currentPicture.sizeRatio;
                entityPic.imgType = currentPicture.imgType;

                pictureId = GreenDaoMigrator.getAiPicDbDataEntityDao().insert(entityPic);

                String videoStyle = UserManage.getPictureOldModel().toString();

                // The model code is parsed into a style id only for its own type. For example,
                // imgType 3 with model code "12" gives styleId3 12 and styleId4 0, and any other
                // type keeps -1 and 0.
                int styleId3 = -1;
                if (entityPic.imgType == 3) {
                    styleId3 = Integer.parseInt(entityPic.pictureModelCode);
                }
                int styleId4 = 0;
                if (entityPic.imgType == 4) {
                    styleId4 = Integer.parseInt(entityPic.pictureModelCode);
                }

                // Unlike the imgType 200 path, which uses startDrawTask with a source image, this
                // path uses startDraw with the parsed style ids.
                picBornPresenter.startDraw(this, styleId3, pictureId,
                        "", 0, currentPicture.picPikPrompt,
                        currentPicture.sizeRatio, videoStyle, 1, 0,
                        "", styleId4, DEFAULT_INT, 0);
            }
        } else if (view == saveLayout) {
            // Shares the current picture's file as an image; nothing happens when the row is
            // missing.
            AiPicDbDataEntity picture = GreenDaoMigrator.loadAiPicDbDataEntity(pictureId);
            if (picture != null) {
                ShareUtils.shareFile(this, picture.picFilePath, "image/*");
            }
        } else if (view == downloadLayout) {
            // Non-VIP users get the pay popup, while VIP users save straight away through
            // savePictureToAlbum.
            if (!UserManage.isVip()) {
                WeakReference<Context> weakContext = new WeakReference<>(this);
                Context context = weakContext.get();
                FuncUsePermHelper.showPayPopup(HomeTab.AI_DRAWING.id);
            } else {
                savePictureToAlbum(pictureId);
            }
        } else if (view == promptLayout) {
            // Slides the content layout down by its own measured height over 300 ms, then shows
            // the current row's prompt in the popup.
            ViewAnimatorHelper viewAnimatorHelper = new ViewAnimatorHelper();
            viewAnimatorHelper.init(this);
            viewAnimatorHelper.target = contentLayout;
            viewAnimatorHelper.addTranslationYAnimator(300, 0f, viewAnimatorHelper.target.getMeasuredHeight());
            viewAnimatorHelper.startAnimation(0);

            if (promptPopup == null) {
                promptPopup = new PopDetailPrompt(this);
                promptPopup.setOnDismissListener(new PicDetailPopupDismissListener(this));
            }
            String picPikPrompt = GreenDaoMigrator.loadAiPicDbDataEntity(pictureId).picPikPrompt;
            promptPopup.contentText.setText(picPikPrompt);
            promptPopup.showPopupWindow();
        } else if (view == binding.editEntryLayout) {
            // Swaps the entry button for the edit panel, then focuses the box and opens the
            // keyboard.
            binding.editEntryLayout.setVisibility(View.GONE);
            binding.editLayout.setVisibility(View.VISIBLE);
            binding.promptEdit.requestFocus();
            NetworkUtils.showSoftInput(binding.promptEdit);
        } else if (view == binding.sendLayout) {
            // The type is set to 0 right before it is read back. Values 1, 2 and 3 select an alias
            // function id, and any other value checks AI_DRAWING.
            SpConfig.setLastCreatePictureType(0);
            WeakReference<Context> weakContext = new WeakReference<>(this);
            Context context = weakContext.get();

            int userDrawCount = SpConfig.getLastCreatePictureType();
            boolean hasReachedPointsLimit = userDrawCount == 1
                    ? FuncUsePermHelper.checkFuncUsePerm(UserManage.funcIdDrawAliasA)
                    : userDrawCount == 2
                    ? FuncUsePermHelper.checkFuncUsePerm(UserManage.funcIdDrawAliasB)
                    : userDrawCount == 3
                    ? FuncUsePermHelper.checkFuncUsePerm(UserManage.funcIdDrawAliasC)
                    : FuncUsePermHelper.checkFuncUsePerm(HomeTab.AI_DRAWING.id);

            if (hasReachedPointsLimit) {
                return;
            }

            boolean notLogin = false;
            // When the gate applies, the user is sent to LoginActivity and the send stops.
            if (UserManage.shouldShowVipGate()) {
                Intent loginIntent = new Intent(this, LoginActivity.class);
                loginIntent.putExtra("isHwGetAiAnswer", true);
                startActivity(loginIntent);

                notLogin = true;
            }

            if (notLogin) {
                return;
            }

            if (UserManage.hasPicBornLoading()) {
                Toast.makeText(this, "图片正在生成中，请稍候", Toast.LENGTH_SHORT).show();
                return;
            }

            // Unlike the regenerate button, sending requires typed text and has no fallback to the
            // stored prompt.
            String prompt = binding.promptEdit.getText().toString().trim();
            if (TextUtils.isEmpty(prompt)) {
                Toast.makeText(this, "请描述你想要的修改", Toast.LENGTH_SHORT).show();
                return;
            }
            
            showLoading();

            // The current row's base64 is the source image; regenerateWithPrompt hides loading and
            // returns if it is empty.
            AiPicDbDataEntity currentPicture = GreenDaoMigrator.loadAiPicDbDataEntity(pictureId);
            String basePicture = currentPicture.picBase64;

            regenerateWithPrompt(basePicture);
        }

    }

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistered on stop, and onResume registers again.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The isRegistered check matters because EventBus throws when the same subscriber
        // registers twice, and initViews has already registered on first start.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The session may be missing when the activity resumes, so it is opened here the same way
        // as in initPicturePager.
        if (GreenDaoMigrator.daoSession == null) {
            GreenDaoMigrator.daoSession = AppUtils.newDaoSession(
                    android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
        }

        // Uses lastPictureId, not pictureId, to decide whether this activity becomes
        // UserManage.editActivity.
        AiPicDbDataEntity currentPicture = GreenDaoMigrator.daoSession.aiPicDbDataEntityDao.load(lastPictureId);
        if (currentPicture.getIsEditable()) {
            UserManage.editActivity = this;
        }

        // VIP users see the save button and a points view with their img2img points; for others,
        // the points view is hidden and the save button keeps its current visibility.
        int points = UserManage.getUserBean().aiDrawImg2ImgPoints;

        if (UserManage.isVip()) {
            saveLayout.setVisibility(View.VISIBLE);
            binding.pointsView.setPointsCount(points);

            binding.pointsView.setVisibility(View.VISIBLE);
        } else {
            binding.pointsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Landscape switches are logged, and any open prompt or report popup is dismissed.
        super.onConfigurationChanged(newConfig);
        int ori = newConfig.orientation;
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            UserManage.reportLogWithParam(this, "screen_orientation", "&orientation=land");
        }

        if (promptPopup != null) {
            promptPopup.dismiss();
        }

        if (moreToolsPopup != null && moreToolsPopup.reportPop != null) {
            moreToolsPopup.reportPop.dismiss();
        }

    }

    /**
     * Runs on the main thread. One message code toggles the title group and the content layout
     * together: both hide when the content is visible, and both show otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessagePictureEvent picture) {
        int i = picture.getMessageCode();
        if (picture.getMessageCode() == 7011448) {
            int currentVisibility = binding.contentLayout.getVisibility();
            if (currentVisibility == View.VISIBLE) {
                binding.titleGroup.setVisibility(View.GONE);
                binding.contentLayout.setVisibility(View.GONE);
            } else {
                binding.titleGroup.setVisibility(View.VISIBLE);
                binding.contentLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With the edit panel open, back only closes it. Returning false without calling
        // super.onKeyDown keeps the default back handling from starting.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (binding.editLayout.getVisibility() == View.VISIBLE) {
                binding.editEntryLayout.setVisibility(isPictureEditable() ? View.VISIBLE : View.GONE);
                binding.editLayout.setVisibility(View.GONE);
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The tip window is dismissed for any result. For code 1002, the denial is recorded only
        // when neither permission is granted; otherwise the save is retried with the current
        // pictureId.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionTipWindow != null) {
            permissionTipWindow.dismiss();
        }
        if (requestCode == 1002) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                SpConfig.markStorePermissionDenied();
            } else {
                savePictureToAlbum(pictureId);
            }
        }
    }


    @Override
    public void picBornIllegal(long bornPictureId, String errorDesc) {
        // runOnUiThread lets the presenter call these from any thread; each outcome only hides the
        // loading view.
        runOnUiThread(() -> hideLoading());
    }

    @Override
    public void picBornError(long bornPictureId, String errorDesc) {
        runOnUiThread(() -> hideLoading());
    }

    @Override
    public void picBornImgLoadFinish(long bornPictureId, String filePath, String picUrl, String base64) {
        runOnUiThread(() -> hideLoading());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1001 with RESULT_OK forwards the picked image to the report popup when one exists.
        // Code 1002 returns from the settings dialog and retries the save once write permission is
        // granted.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1001) {
            PopIllegalReport report = moreToolsPopup == null ? null : moreToolsPopup.reportPop;
            if (report == null) {
                return;
            }

            report.handlePickedImage(data);
        }

        if (requestCode == 1002) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                savePictureToAlbum(pictureId);
            }
        }
    }

    @Override
    public void onSendDrawTaskResult(int type, String errorDesc, AiDrawTaskBean result) {
        // The result is handled on the UI thread by DrawTaskResultRunnable, with a kind flag
        // marking this detail screen.
        runOnUiThread(new DrawTaskResultRunnable(this, type, result, errorDesc, DrawTaskResultRunnable.KIND_PIC_DETAIL));
    }


    /**
     * The remaining production-view callbacks are left empty, so this screen ignores them.
     */
    @Override
    public void onPreWordsResult(int i, int i1, String s, List<PictureExampleResultBean> list) {}

    @Override
    public void onRandomInsResult(int i, String s, List<IncantationBean> list) {}

    @Override
    public void onTopExampleType(int i, String s, List<PictureTopExampleBean> list) {}

    @Override
    public void onProductionResult(int i, int i1, String s, List<PictureExampleResultBean> list) {}
}
