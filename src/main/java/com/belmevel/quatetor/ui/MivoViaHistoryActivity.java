/*
 * Shows the saved videos from the local GreenDAO database, newest first. Outside guide mode it
 * also polls the video being generated: checkVideoProgress posts a delayed message to a
 * main-looper handler, and that message runs a refresh task. inflateContentView builds the
 * binding, initViews wires the toolbar, adapter and clicks, and initData then adds guide setup and
 * the adapter listener, so the three must run in that order. onResume starts the guide check or
 * the poll, and pause, back and item clicks cancel it through removeHandlerCallbacks. Many methods
 * first create the shared static DAO session if it is still null.
 */
package com.belmevel.quatetor.ui;

import com.belmevel.baselib.utils.ActionRouter;
import app.db.DaoSessionFactory;

import com.belmevel.baselib.manager.GreenDaoMigrator;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedDispatcher;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.manage.VideoSaveManager;
import com.belmevel.quatetor.pop.PopHistoryTools;
import com.belmevel.quatetor.pop.PopPermissionTipWindow;
import com.belmevel.quatetor.widgets.QuateTorConvertProgressBar;
import com.belmevel.quatetor.widgets.QuateTorHistoryToolbar;
import com.belmevel.quatetor.widgets.GuideView;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.StoryboardEntity;
import com.belmevel.baselib.entities.TaskEntity;
import com.belmevel.baselib.entities.VideoListEntity;
import app.core.AppContext;
import com.belmevel.baselib.manager.UserBean;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.utils.ActivityUtils;
import com.belmevel.baselib.utils.ConfirmDialogUtils;
import com.belmevel.baselib.utils.ImagePathUtils;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.SpUtils;
import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.widgets.LoadingView;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

import adapter.HistoryAdapter;
import callback.Callbacks;
import databinding.HistoryBinding;
import debug.DebugLog;
import androidx.viewbinding.ViewBindings;
import app.permission.PermissionHelper;
import razerdp.basepopup.BasePopupWindow;

public class MivoViaHistoryActivity extends BaseBindActivity<BasePresenter> implements
        Contact.QuateTorHistoryToolbarCallBack, Callbacks.DataLoadCallback<VideoListEntity> {

    /**
     * Default page type when the intent has no KEY_PAGE_TYPE extra; any value other than 2 leaves
     * guide mode off.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Read from the "videoID" extra, or 0 when absent; historyBack treats 0 as "opened from home",
     * and guide mode looks this id up in the stored watch state.
     */
    public long videoId;
    public HistoryBinding binding;
    public boolean isGuide;
    public PopHistoryTools historyTools;
    public HistoryAdapter historyAdapter;
    public HistoryAdapter.HistoryAdapterListener adapterListener;
    public PopPermissionTipWindow permissionTip;
    /**
     * Together with touchY, holds the position of the most recent ACTION_DOWN, truncated to int,
     * as recorded by dispatchTouchEvent.
     */
    public int touchX;
    public int touchY;
    /**
     * Video to save once a storage permission result comes back; saveVideoToPhone returns at once
     * on null, so nothing is saved while this is unset.
     */
    public VideoListEntity pendingVideo;
    /**
     * Carries both the repeating progress message and posted runnables such as GuideStartTask, so
     * one removeCallbacksAndMessages call cancels all of them.
     */
    public HistoryHandler handler = new HistoryHandler();
    public GuideView guideView1;
    public GuideView guideView2;
    /**
     * Set back to true whenever pending callbacks are cleared; no shown code sets it to false.
     */
    public boolean isHandlerIdle = true;
    /**
     * Watch state seen at the previous resume; it starts empty, so the first onResume refreshes
     * watch markers unless the stored state is also empty.
     */
    public String lastWatchState = "";

    class HistoryHandler extends Handler {

        HistoryHandler() {
            // Binding to the main looper makes handleMessage run on the UI thread whichever thread
            // creates the activity.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Same message code that checkVideoProgress sends with a 1000 ms delay, so each poll
            // tick arrives here; other codes are ignored.
            if (msg.what == 4031318) {
                // Already on the main thread here, so runOnUiThread runs the task immediately
                // instead of queueing it.
                runOnUiThread(new ActivityRefreshTask(MivoViaHistoryActivity.this));
            }
        }
    }

    /** Guide mode: back does nothing while the guide's video is still listed. */
    class BackPressCallback extends androidx.activity.OnBackPressedCallback {

        BackPressCallback() {
            // Enabled from the moment it is registered, so it takes over back presses for the
            // whole life of a guide-mode page.
            super(true);
        }

        @Override
        public void handleOnBackPressed() {
            // Uses the same path as the toolbar's back button.
            historyBack();
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public View inflateContentView() {
        // Inflated with no parent; the root must be a ConstraintLayout because it is cast as one
        // once every child is found.
        View view = getLayoutInflater().inflate(R.layout.activity_mivo_via_history, null, false);
        int id;
        // Each lookup stores its id before the null check, so a break out of this block leaves id
        // naming the first missing view for the exception message. Some views are only checked for
        // presence and are not passed to the binding.
        missingId:
        {
            id = R.id.history_toolbar;
            QuateTorHistoryToolbar toolbar = (QuateTorHistoryToolbar) ViewBindings.findChildViewById(view, id);
            if (toolbar == null) break missingId;
            id = R.id.history_progress_bar;
            QuateTorConvertProgressBar progressBar = (QuateTorConvertProgressBar) ViewBindings.findChildViewById(view, id);
            if (progressBar == null) break missingId;
            id = R.id.history_card;
            if ((CardView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.history_progress_layout;
            ConstraintLayout progressLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (progressLayout == null) break missingId;
            id = R.id.history_iv_cover;
            ImageView topImage = (ImageView) ViewBindings.findChildViewById(view, id);
            if (topImage == null) break missingId;
            id = R.id.history_iv_more;
            ImageView moreButton = (ImageView) ViewBindings.findChildViewById(view, id);
            if (moreButton == null) break missingId;
            id = R.id.history_iv_empty;
            if ((ImageView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.history_ll_empty;
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.history_loading;
            LottieAnimationView loadingAnim = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
            if (loadingAnim == null) break missingId;
            id = R.id.history_empty_group;
            Group emptyGroup = (Group) ViewBindings.findChildViewById(view, id);
            if (emptyGroup == null) break missingId;
            id = R.id.history_tv_empty;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.history_scroll;
            if ((ScrollView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.history_recycler;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (recyclerView == null) break missingId;
            id = R.id.history_tv_tip;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.history_tv_view_result;
            TextView viewResultText = (TextView) ViewBindings.findChildViewById(view, id);
            if (viewResultText == null) break missingId;
            id = R.id.history_tv_time;
            TextView timeText = (TextView) ViewBindings.findChildViewById(view, id);
            if (timeText == null) break missingId;
            id = R.id.history_tv_title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
            if (titleText == null) break missingId;
            ConstraintLayout root = (ConstraintLayout) view;
            binding = new HistoryBinding(root, toolbar, progressBar, progressLayout, topImage, moreButton,
                    loadingAnim, emptyGroup, recyclerView, viewResultText, timeText, titleText);
            return root;
        }
        String missingName = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(missingName);
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        // A missing extra gives 0, which later methods treat as "no video".
        videoId = intent.getLongExtra("videoID", 0L);
        int pageType = intent.getIntExtra("KEY_PAGE_TYPE", DEFAULT_INDEX);

        // Only page type 2 turns guide mode on; nothing later resets it, and onNewIntent does not
        // re-read the page type.
        if (pageType == 2) {
            isGuide = true;
        }
        binding.toolbar.setPageTitle("历史记录");
        QuateTorHistoryToolbar toolbar = binding.toolbar;
        // Shows the toolbar's right button and sends its clicks to the toolbar's own listener
        // rather than to this activity.
        toolbar.binding.right.setVisibility(View.VISIBLE);
        toolbar.binding.right.setOnClickListener(toolbar);
        // The toolbar's loading view is created only once, even when this runs again on the same
        // toolbar.
        if (toolbar.loadingView == null) {
            toolbar.loadingView = new LoadingView(toolbar.context);
        }
        // Toolbar actions come back through the callback interface to historyBack,
        // historyDeleteAll and finishGuide below.
        binding.toolbar.setCallBack(this);
        historyAdapter = new HistoryAdapter(this);
        // The adapter learns about guide mode before it gets any data.
        historyAdapter.isGuide = isGuide;
        binding.recyclerView.setAdapter(historyAdapter);
        // Both views send their clicks to onClick, which tells them apart by identity.
        binding.moreButton.setOnClickListener(this);
        binding.viewResultText.setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(MivoViaHistoryActivity.this, RecyclerView.VERTICAL, false);
        binding.recyclerView.setLayoutManager(manager);
    }

    @Override
    public void initData() {
        ActivityUtils.init(this);
        Log.d("guidedev", "guidedev isGuide 新实验引导 = " + isGuide);
        if (isGuide) {
            Log.d("guidedev", "guidedev initGuideState 新实验引导");
            OnBackPressedDispatcher onBackPressedDispatcher = getOnBackPressedDispatcher();
            // The back callback is registered only in guide mode; outside it, onKeyDown handles
            // the back key.
            onBackPressedDispatcher.addCallback(new BackPressCallback());
            if (GreenDaoMigrator.daoSession == null) {
                GreenDaoMigrator.daoSession = DaoSessionFactory.create(
                        android.support.v4.media.DatabaseAccess.open(AppContext.context));
            }
            VideoListEntity videoListEntity = GreenDaoMigrator.daoSession.videoListEntityDao.load(videoId);
            // In guide mode the card shows a fixed "generating" progress for the guide video,
            // using its title and addTime, in place of the view-result link.
            binding.viewResultText.setVisibility(View.GONE);
            binding.progressLayout.setVisibility(View.VISIBLE);
            binding.titleText.setText(videoListEntity.title);
            binding.timeText.setText(videoListEntity.addTime);
            binding.progressBar.setMaxProgress(100);
            binding.progressBar.setTvProgressInfo("视频生成中");
            GuideStartTask guideStartTask = new GuideStartTask(MivoViaHistoryActivity.this);
            // Posted rather than run inline, so GuideStartTask runs on the main thread after
            // initData returns; removeHandlerCallbacks would drop it if it were still pending.
            handler.post(guideStartTask);
        }
        adapterListener = new HistoryAdapter.HistoryAdapterListener() {
            public void onItemClickListener(long videoId) {
                // Stops the poll before leaving the page; onResume starts it again on return.
                removeHandlerCallbacks();
                if (isGuide) {
                    if (GreenDaoMigrator.daoSession == null) {
                        GreenDaoMigrator.daoSession = DaoSessionFactory.create(
                                android.support.v4.media.DatabaseAccess.open(AppContext.context));
                    }
                    VideoListEntity dbVideo = GreenDaoMigrator.daoSession.videoListEntityDao.load(videoId);
                    ActionRouter.getInstance();
                    Activity activity = MivoViaHistoryActivity.this;
                    // In guide mode the item's stored output path is opened in an external player
                    // as video/mp4, in a new task.
                    Uri uri = Uri.parse(dbVideo.inVideoPath);
                    try {
                        DebugLog.d("guidedev skipToOtherAppFromUri uri = " + uri);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setDataAndType(uri, "video/mp4");
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(activity, "此设备没有可以打开此文件的软件", Toast.LENGTH_SHORT).show();
                        DebugLog.error("guidedev skipToOtherAppFromUri uri error = " + e);
                    }
                } else {
                    // Outside guide mode an item opens the result page for its own id.
                    MivoViaMakeResultActivity.start(MivoViaHistoryActivity.this, videoId);
                }

            }

            public void onItemLongClickListener(int x, VideoListEntity videoListEntity, String keyWord) {
                // Feedback is sent only when the video has a task. x == 2 sends "2" and any other
                // value sends "1"; "9" and the keyword are passed as they are, with the loading
                // view shown first.
                TaskEntity task = UserManage.getTaskByVideoId(videoListEntity.id);
                if (task != null) {
                    if (x == 2) {
                        MivoViaHistoryActivity.this.showLoading();
                        BasePresenter.postVideoFeedback(keyWord, "2", "9", task.taskID);
                    } else {
                        MivoViaHistoryActivity.this.showLoading();
                        BasePresenter.postVideoFeedback(keyWord, "1", "9", task.taskID);
                    }
                }
            }
        };
        // The listener and data callback are attached to the adapter created in initViews, so
        // initViews must already have run.
        historyAdapter.historyAdapterListener = adapterListener;
        historyAdapter.dataCallback = this;
    }

    @Override
    public void finishGuide() {
        // The finished flag is saved before the guide video row is deleted.
        UserManage.getUserBean().hadGuideFinish = true;
        UserManage.saveUserBean();
        clearGuideVideo();
    }

    /**
     * Static so onResume can call it too; when there is no guide video, nothing is deleted.
     */
    public static void clearGuideVideo() {
        if (GreenDaoMigrator.daoSession == null) {
            GreenDaoMigrator.daoSession = DaoSessionFactory.create(
                    android.support.v4.media.DatabaseAccess.open(AppContext.context));
        }
        AbstractDao dao = GreenDaoMigrator.daoSession.videoListEntityDao;
        VideoListEntity guideVideo = UserManage.getGuideVideo();
        Log.d("guidedev", "guidedev onResume guideVideo = " + guideVideo);
        if (guideVideo != null) {
            dao.delete(guideVideo);
        }
    }

    public final List<VideoListEntity> loadHistoryList() {
        if (GreenDaoMigrator.daoSession == null) {
            GreenDaoMigrator.daoSession = DaoSessionFactory.create(
                    android.support.v4.media.DatabaseAccess.open(AppContext.context));
        }
        List<VideoListEntity> videoListEntities = GreenDaoMigrator.daoSession.videoListEntityDao.loadAll();
        // The visibility change goes through runOnUiThread so it is safe from any calling thread;
        // on the main thread it runs at once, before the sort.
        if (videoListEntities.size() == 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    binding.emptyGroup.setVisibility(View.VISIBLE);
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    binding.emptyGroup.setVisibility(View.GONE);
                }
            });
        }

        //按视频时间排序
        Collections.sort(videoListEntities, new AddTimeComparator());

        //去掉正在生成的
        VideoListEntity currentVideo = UserManage.getMakingVideo();
        // The making video is dropped only while it is still in progress: not failed and with no
        // output path yet. Failed or finished videos stay listed. remove uses the entity's equals,
        // so it removes something only when the list holds an element equal to that object.
        if (currentVideo != null) {
            if (!currentVideo.boardFail && currentVideo.inVideoPath == null) {
                videoListEntities.remove(currentVideo);
            }
        }
        return videoListEntities;
    }

    /**
     * Closes the progress card and any open watch-progress popup, then reloads the list, all in a
     * single UI-thread task.
     */
    public final void hideProgressAndRefresh() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.progressLayout.setVisibility(View.GONE);
                QuateTorConvertProgressBar progressBar = binding.progressBar;
                BasePopupWindow progressPopup = progressBar.watchProgressPopup;
                if (progressPopup != null && progressPopup.isShowing()) {
                    progressBar.watchProgressPopup.dismiss();
                }
                historyAdapter.setNewData(loadHistoryList());
            }
        });
    }

    public void removeHandlerCallbacks() {
        if (handler != null) {
            Log.d("histdev", "removeHandler");
            // A null token removes every pending message and posted runnable on this handler,
            // including poll ticks and a pending GuideStartTask.
            handler.removeCallbacksAndMessages(null);
            isHandlerIdle = true;
        }
    }

    /**
     * Puts no KEY_PAGE_TYPE extra, so a page started this way always opens outside guide mode.
     */
    public static void start(Activity context, long videoId) {
        Log.d("histdev", "intentTo_videoID=" + videoId);
        Intent starter = new Intent(context, MivoViaHistoryActivity.class);
        starter.putExtra("videoID", videoId);
        context.startActivity(starter);
    }

    @Override
    public void historyDeleteAll() {
        if (GreenDaoMigrator.daoSession == null) {
            GreenDaoMigrator.daoSession = DaoSessionFactory.create(
                    android.support.v4.media.DatabaseAccess.open(AppContext.context));
        }
        // With no saved videos, the confirm dialog is not shown at all.
        if (GreenDaoMigrator.daoSession.videoListEntityDao.loadAll().size() == 0) return;
        ConfirmDialogUtils.showConfirmDialog(this, "是否清空历史", "删除", "取消", false, new ConfirmDialogUtils.ConfirmCallback() {
            @Override
            public void onConfirm(boolean confirm) {
                if (confirm) {
                    if (GreenDaoMigrator.daoSession == null) {
                        GreenDaoMigrator.daoSession = DaoSessionFactory.create(
                                android.support.v4.media.DatabaseAccess.open(AppContext.context));
                    }
                    List<StoryboardEntity> list = GreenDaoMigrator.daoSession.storyboardEntityDao.loadAll();
                    String headImgPath = ImagePathUtils.getHeadImgName(MivoViaHistoryActivity.this);
                    // Media files are deleted before the rows, while the rows still hold their
                    // paths. An image whose file name matches the head image name is kept, and
                    // only the name is compared, not the directory.
                    for (StoryboardEntity entity : list) {
                        if (entity.imgPath != null) {
                            File imgeFile = new File(entity.imgPath);
                            if (!imgeFile.getName().equals(headImgPath)) {
                                imgeFile.delete();
                            }
                        }
                        if (entity.voicePath != null) {
                            new File(entity.voicePath).delete();
                        }
                    }
                    if (GreenDaoMigrator.daoSession == null) {
                        GreenDaoMigrator.daoSession = DaoSessionFactory.create(
                                android.support.v4.media.DatabaseAccess.open(AppContext.context));
                    }
                    List<VideoListEntity> listVideoDelete = GreenDaoMigrator.daoSession.videoListEntityDao.loadAll();
                    // Output files of every video are deleted before the video rows are cleared.
                    for (VideoListEntity entity : listVideoDelete) {
                        if (entity.inVideoPath != null) {
                            new File(entity.inVideoPath).delete();
                        }
                    }
                    // Both tables are emptied outright, whatever the per-file deletions above
                    // returned.
                    GreenDaoMigrator.getDaoSession().storyboardEntityDao.deleteAll();
                    GreenDaoMigrator.getDaoSession().videoListEntityDao.deleteAll();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The reload shows the empty state, because loadHistoryList now finds
                            // no rows.
                            historyAdapter.setNewData(loadHistoryList());
                        }
                    });
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Only the down event is recorded; move and up events pass through without changing
            // touchX and touchY.
            touchX = (int) ev.getX();
            touchY = (int) ev.getY();
            DebugLog.d("guidedev dispatchTouchEvent down x = " + touchX);
            DebugLog.d("guidedev dispatchTouchEvent down y = " + touchY);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes the following getIntent read the new extras; only videoId is refreshed,
        // and guide mode and the adapter stay as they were.
        setIntent(intent);
        Log.d("histdev", "onNewIntent");
        videoId = getIntent().getLongExtra("videoID", 0L);
        binding.toolbar.setPageTitle("历史记录");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == binding.moreButton) {
            // The tools popup opens only after initData has set the listener and only while a
            // video is being made, and it is built for that video's id.
            if (adapterListener != null) {
                VideoListEntity currentVideo = UserManage.getMakingVideo();
                if (currentVideo != null) {
                    long videoId = currentVideo.id;
                    historyTools = new PopHistoryTools(this, new PopToolsCallback(videoId, v, this));
                    historyTools.showPopupWindow(v);
                }
            }
        } else if (v == binding.viewResultText) {
            VideoListEntity currentVideo = UserManage.getMakingVideo();
            if (currentVideo != null) {
                TaskEntity taskEntity = UserManage.getTaskByVideoId(currentVideo.id);
                if (taskEntity != null) {
                    // The poll is stopped before the result page for the task's videoID opens; if
                    // there is no making video or no task, the click does nothing.
                    removeHandlerCallbacks();
                    MivoViaMakeResultActivity.start(this, taskEntity.videoID);
                }
            }
        }
    }

    public static int roundToThousand(MivoViaHistoryActivity activity, TaskEntity taskEntity, int aDouble) {
        // When slowDecimalPoint is set, the value comes back unchanged. Otherwise it is cut down
        // to whole thousands by dividing at scale 0 with RoundingMode.DOWN, which truncates toward
        // zero: 12345 gives 12, then 12000; -1500 gives -1, then -1000; 999 gives 0.
        if (taskEntity.slowDecimalPoint) {
            return aDouble;
        } else {
            BigDecimal a = NetworkUtils.toBigDecimal(aDouble);
            UserBean userBean = UserManage.userBean;
            int b = a.divide(NetworkUtils.toBigDecimal(1000), 0, RoundingMode.DOWN).intValue();
            return b * 1000;
        }
    }

    @Override
    public void historyBack() {
        VideoListEntity videoListEntity = UserManage.getGuideVideo();
        if (videoListEntity != null) return;//引导中
        // A videoId of 0 simply finishes. Otherwise, if the video row is gone, the home page opens
        // before finishing, because the page behind would show a deleted video; if the row still
        // exists, the activity only finishes.
        if (videoId != 0L) {
            if (GreenDaoMigrator.daoSession == null) {
                GreenDaoMigrator.daoSession = DaoSessionFactory.create(
                        android.support.v4.media.DatabaseAccess.open(AppContext.context));
            }
            VideoListEntity entity = GreenDaoMigrator.daoSession.videoListEntityDao.load(videoId);
            if (entity == null) {
                Log.d("histdev", "historyBack_已被删除 videoID=" + videoId);
                removeHandlerCallbacks();
                MainActivity.start(this);
                finish();
            } else {
                Log.d("histdev", "historyBack_返回详情页");
                removeHandlerCallbacks();
                finish();
            }
        } else {
            Log.d("histdev", "historyBack_返回首页");
            removeHandlerCallbacks();
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Outside guide mode, finishes after cancelling polling. super is still called with the
        // back key.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isGuide) {
            Log.d("histdev", "onKeyDown");
            // In guide mode nothing here finishes the activity, and back handling is left to
            // super.
            removeHandlerCallbacks();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The tip popup from saveVideoToPhone is closed as soon as any permission result arrives.
        permissionTip.dismiss();
        if (requestCode == 1002) {
            // Denial is recorded only when both storage permissions are denied, which makes the
            // next save attempt open the settings dialog; if either one is granted, the pending
            // save is retried.
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED
                    && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                SpUtils.setStoragePermissionDenied();
            } else {
                saveVideoToPhone(pendingVideo);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1001) {
            throw null;
        }
        // The settings dialog is opened with request code 1002, so coming back from it with write
        // access granted retries the pending save.
        if (requestCode == 1002
                && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            saveVideoToPhone(pendingVideo);
        }
    }

    /**
     * 检查存储权限并保存视频
     */
    public void saveVideoToPhone(VideoListEntity videoListEntity) {
        Log.d("histdev", "saveVideoToPhone");
        if (videoListEntity == null) return;
        // Below Android 10 the save needs both storage permissions; from Android 10 on no check is
        // made and the save goes straight to VideoSaveManager.
        if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED
                    || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                // After an earlier request, the settings dialog is shown and its result comes to
                // onActivityResult. On the first request, a tip popup and the runtime request are
                // shown and the result comes to onRequestPermissionsResult. In both cases this
                // call saves nothing.
                if (SpUtils.hasAskedStoragePermission()) {
                    PermissionUtils.showOpenSettingDialog(this, 1002, "请开启手机存储权限，为您提供保存视频到手机功能");
                } else {
                    permissionTip = new PopPermissionTipWindow(this, "【申请手机存储权限，用于保存视频到手机】");
                    permissionTip.showPopupWindow();
                    PermissionHelper.requestPermissions(this, PermissionUtils.STORAGE_PERMISSIONS, 1002);
                }
                return;
            }
        }
        VideoSaveManager.getInstance().saveVideo(videoListEntity);
    }

    public final void checkVideoProgress() {
        Log.d("histdev", "script_updateVideoProgress");
        // Pending callbacks are cleared first, so each call leaves at most one poll message
        // queued.
        removeHandlerCallbacks();
        VideoListEntity vle = UserManage.getMakingVideo();
        historyAdapter.setNewData(loadHistoryList());
        // With no making video, the progress card is hidden and no further tick is scheduled, so
        // the poll stops.
        if (vle == null) {
            Log.d("histdev", "checkVideoProgress 没有正在生成的");
            hideProgressAndRefresh();
            return;
        }
        TaskEntity taskEntity = UserManage.getTaskByVideoId(vle.id);
        // A making video with no task is marked failed and saved, so loadHistoryList keeps it
        // listed. The event is reported, the card is hidden, and polling stops.
        if (taskEntity == null) {
            //兼容老版本升级
            Log.d("histdev", "checkVideoProgress 老版本升级 id=" + vle.id);
            vle.boardFail = true;
            if (GreenDaoMigrator.daoSession == null) {
                GreenDaoMigrator.daoSession = DaoSessionFactory.create(
                        android.support.v4.media.DatabaseAccess.open(AppContext.context));
            }
            GreenDaoMigrator.daoSession.videoListEntityDao.update(vle);
            UserManage.reportLogWithParam(AppContext.context, "boardFail", "&msg=history_old_version0");
            hideProgressAndRefresh();
            return;
        }

        // The progress UI is updated, then the next tick is scheduled 1000 ms later through the
        // handler message.
        runOnUiThread(new ProgressUpdateTask(MivoViaHistoryActivity.this, taskEntity, vle, false));
        Handler progressHandler = handler;
        if (progressHandler != null) {
            progressHandler.sendEmptyMessageDelayed(4031318, 1000L);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("guidedev", "guidedev onResume isGuide = " + isGuide);
        Log.d("histdev", "onResume");
        if (isGuide) {
            // Watch state is a list of ids, each followed by a comma; the leading comma lets the
            // first id match too and keeps 12 from matching inside 112. Example: "5,12," becomes
            // ",5,12,", which contains ",12,".
            if (("," + SpUtils.getVideoWatchState()).contains("," + videoId + ",")) {
                clearGuideVideo();
                VipPayActivityV2.guideFlow = true;
                Intent intent = new Intent(this, VipPayActivityV2.class);
                // The pay screen opens with request code 1000, with its guide flow flag set just
                // before.
                startActivityForResult(intent, 1000);
                historyAdapter.setNewData(loadHistoryList());
                String fsId = String.valueOf(videoId);
                // Removes this id from the stored state: ",5,12," with ",12," replaced by ","
                // gives ",5,", and substring(1) leaves "5,". This way the guide branch runs only
                // once per watch.
                String state = ("," + SpUtils.getVideoWatchState()).replace("," + fsId + ",", ",").substring(1);
                SpUtils.getPreferences().edit().putString("VIDEOWATCHSTATE", state).apply();
            }
        } else {
            // checkVideoProgress already reloads the list; the second reload runs after it has had
            // its effect.
            checkVideoProgress();
            historyAdapter.setNewData(loadHistoryList());
        }

        // The adapter's watch markers are refreshed only when the stored state string has changed
        // since the last resume.
        if (!lastWatchState.equals(SpUtils.getVideoWatchState())) {
            lastWatchState = SpUtils.getVideoWatchState();
            historyAdapter.refreshWatchState();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The poll is started again by onResume through checkVideoProgress.
        if (!isGuide) {
            // In guide mode, posted tasks are kept while the page is paused.
            removeHandlerCallbacks();
        }
    }

}
