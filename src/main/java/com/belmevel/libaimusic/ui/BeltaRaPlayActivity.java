/*
 * Runs the AI song player screen: it inflates and checks the layout into a binding, sets up
 * edge-to-edge bars and the disc pager in initViews, then in initData wires the view models, the
 * like state and the previous/next buttons of the control widget before calling loadMusic.
 * loadMusic plays a song straight from its local greenDAO record when that record is complete, and
 * otherwise asks the view model for the detail. The detail observer stores or patches the record
 * and starts audio and cover downloads, whose callbacks save the local paths and start playback.
 * Presenter callbacks handle the report and start-task flow, closing the screen with RESULT_OK on
 * success. State shared beyond this instance includes the static currentFragment and the global
 * GreenDaoMigrator.daoSession, which is created on first use.
 */
package com.belmevel.libaimusic.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import app.beltara.history.MusicPagerAdapter;
import app.core.AppContext;
import app.db.DaoSessionFactory;
import app.binding.MusicPlayerBinding;
import app.json.JsonParser;
import app.music.PageScrollListener;
import task.PowerPointGuideRunnable;
import app.util.ListUtils;
import app.text.TextBuilder;

import com.belmevel.quatetor.ui.ResultDispatchRunnable;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.db.greendao.BeltaRaListEntityDao;
import com.belmevel.baselib.entities.BeltaRaListEntity;
import com.belmevel.baselib.entities.beltara.BeltaRaDetailEntity;
import com.belmevel.baselib.entities.beltara.BeltaRaRecStyleEntity;
import com.belmevel.baselib.entities.beltara.BeltaRaScriptReportEntity;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.net.HttpArgResult;
import com.belmevel.baselib.net.HttpResult;
import com.belmevel.baselib.utils.AudioRecordUtils;
import com.belmevel.baselib.utils.DialogHelper;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.StatusBarUtils;
import com.belmevel.baselib.widgets.QuateTorBlurImageView;
import com.belmevel.libaimusic.R;
import com.belmevel.libaimusic.mgr.MusicProgressManage;
import com.belmevel.libaimusic.pop.PopMusicPlayToolMore;
import com.belmevel.libaimusic.presenters.BeltaRaScriptPresenter;
import com.belmevel.libaimusic.ui.fragment.MusicHistoryFragment;
import com.belmevel.libaimusic.viewmodel.BeltaRaPlayViewModel;
import com.belmevel.libaimusic.viewmodel.SongViewModel;
import com.belmevel.libaimusic.viewmodel.ViewModelFactory;
import com.belmevel.libaimusic.widgets.BeltaRaControlWidget;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

/**
 * AI歌播放
 */
public class BeltaRaPlayActivity extends BaseBindActivity implements BeltaRaControlWidget.OnMusicControlListener, Contact.BeltaRaStyleDataView {
    /**
     * Song to open, read from KEY_MUSIC_ID with default 0; the control widget gets it as
     * currentMusicId, and onClick reads the widget's value, not this field.
     */
    public int musicId;  // 音乐ID
    /**
     * Integer ids from KEY_BUNDLE_DATA; initData reads its first and last entries, so it must be
     * non-null and non-empty when initData runs.
     */
    public ArrayList musicIdList;  // 歌单列表
    /**
     * Read from KEY_MUSIC_TYPE with default 1; together with the VIP flag it decides whether the
     * make-same view is shown.
     */
    public int musicType;  // 音乐类型
    /**
     * Assigned in initData; loadMusic calls fetchMusicDetail on it, so loadMusic must not run
     * before initData has set it.
     */
    public BeltaRaPlayViewModel viewModel;

    public ImageView closeButton;      // 关闭按钮
    public ImageView toolMoreButton;      // 工具更多按钮
    public ViewPager2 discViewPager;
    public BeltaRaControlWidget controlWidget;

    public PageScrollListener pageChangeListener;
    /**
     * Static, so it is shared by every instance of this screen; onClick hands it to the tool pop,
     * and releaseData sets it back to null so it doesn't outlive the screen.
     */
    public static MusicHistoryFragment currentFragment;  // 全局记录的Fragment

    public MusicPlayerBinding binding;
    /**
     * Created on the first tool-more click and reused afterwards; onActivityResult forwards picked
     * images to its report pop.
     */
    public PopMusicPlayToolMore popToolMore;


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 工具弹窗发起的页面返回结果
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            PopMusicPlayToolMore more = popToolMore;
            if (more != null && more.getReportPop() != null) {
                more.getReportPop().handlePickedImage(data);
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == closeButton) {
            // Goes through the dispatcher so that the callback added in initViews runs
            // closeActivity, the same path as the system back gesture.
            getOnBackPressedDispatcher().onBackPressed();
        } else if (view == toolMoreButton) {
            // The pop is built once; the fields below are refreshed on every click, so it always
            // reflects the widget's state at the moment it opens.
            if (popToolMore == null) {
                popToolMore = new PopMusicPlayToolMore(this);
            }

            popToolMore.fragment = currentFragment;
            // Uses the widget's current id rather than the musicId field.
            popToolMore.musicId = controlWidget.currentMusicId;
            BeltaRaListEntity currentMusicEntity = MusicProgressManage.findMusicById(popToolMore.musicId);
            popToolMore.musicEntity = currentMusicEntity;
            // When the track has no local record, musicName is cleared.
            if (currentMusicEntity != null) {
                popToolMore.musicName = currentMusicEntity.musicName;
            } else {
                popToolMore.musicName = null;
            }
            popToolMore.viewModel = viewModel;
            popToolMore.showPopupWindow(toolMoreButton);
        }
    }

    @Override
    public final void releaseData() {
        // Stops the shared audio, detaches the same pager listener instance that initViews
        // registered, and cancels the widget's pending progress task so nothing keeps running on
        // the main handler after release.
        AudioRecordUtils.getInstance(this).stopAudioPlay();
        discViewPager.unregisterOnPageChangeCallback(pageChangeListener);
        currentFragment = null;
        BeltaRaControlWidget widget = controlWidget;
        widget.mainHandler.removeCallbacks(widget.progressTask);
    }

    @Override
    public final BasePresenter createPresenter() {
        // initData and onMusicReportOnResult cast getPresenter() to BeltaRaScriptPresenter, and
        // that cast holds because this is the presenter created here.
        return new BeltaRaScriptPresenter(this);
    }

    @Override
    public final View inflateContentView() {
        // Each required view is looked up in turn, and id always holds the last id tried; when a
        // lookup returns null, the nesting falls through and the exception below names that
        // missing view.
        View rootView = getLayoutInflater().inflate(R.layout.activity_ai_music_play, null, false);
        int id = R.id.ai_music_control;
        BeltaRaControlWidget musicControl = (BeltaRaControlWidget) ViewFinder.findChildViewById(id, rootView);
        if (musicControl != null) {
            id = R.id.img_blur_bg;
            QuateTorBlurImageView imgBlurBg = (QuateTorBlurImageView) ViewFinder.findChildViewById(id, rootView);
            if (imgBlurBg != null) {
                id = R.id.img_page_close;
                ImageView imgPageClose = (ImageView) ViewFinder.findChildViewById(id, rootView);
                if (imgPageClose != null) {
                    id = R.id.img_tool_more;
                    ImageView imgToolMore = (ImageView) ViewFinder.findChildViewById(id, rootView);
                    if (imgToolMore != null) {
                        id = R.id.linear_indicator;
                        LinearLayout linearIndicator = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
                        if (linearIndicator != null) {
                            id = R.id.linear_play_container;
                            LinearLayoutCompat linearPlayContainer = (LinearLayoutCompat) ViewFinder.findChildViewById(id, rootView);
                            if (linearPlayContainer != null) {
                                id = R.id.view_mask;
                                if (ViewFinder.findChildViewById(id, rootView) != null) {
                                    id = R.id.view_pager_disc_words;
                                    ViewPager2 viewPagerDiscWords = (ViewPager2) ViewFinder.findChildViewById(id, rootView);
                                    if (viewPagerDiscWords != null) {
                                        id = R.id.view_top_bg;
                                        View viewTopBg = ViewFinder.findChildViewById(id, rootView);
                                        if (viewTopBg != null) {
                                            id = R.id.view_vp_selected;
                                            View viewSelected = ViewFinder.findChildViewById(id, rootView);
                                            if (viewSelected != null) {
                                                id = R.id.view_vp_unselected;
                                                View viewUnselected = ViewFinder.findChildViewById(id, rootView);
                                                if (viewUnselected != null) {
                                                    // All lookups succeeded; the root is cast to
                                                    // ConstraintLayout because initViews clones its
                                                    // constraints, and the binding built here is what
                                                    // initViews reads its views from.
                                                    ConstraintLayout root = (ConstraintLayout) rootView;
                                                    binding = new MusicPlayerBinding(root, musicControl, imgBlurBg,
                                                            imgPageClose, imgToolMore, linearIndicator,
                                                            viewPagerDiscWords, viewTopBg, viewSelected, viewUnselected);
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
        // For example, if img_tool_more is absent, id is still R.id.img_tool_more, so its resource
        // name goes into the message.
        String missingId = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id));
        throw new NullPointerException(missingId);
    }

    @Override
    public final void initViews() {
        // Sets up an edge-to-edge layout: content draws under transparent status and navigation
        // bars with dark status-bar icons, which is why the top view is pushed down by the status
        // bar height below.
        StatusBarUtils.lightStatusBar = true;

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        );
        StatusBarUtils.setStatusBarDarkMode(false, this);
        window.setNavigationBarColor(Color.TRANSPARENT);

        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int sH = StatusBarUtils.getStatusBarHeight(this);

        // 顶部背景按状态栏高度下移
        ConstraintSet set = new ConstraintSet();
        // Cloning the root's current constraints keeps every other view's layout; only dividerTop
        // is re-anchored, with a top margin of sH and pinned to the parent's start and end.
        set.clone(binding.rootView);
        set.connect(binding.dividerTop.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, sH);
        set.connect(binding.dividerTop.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        set.connect(binding.dividerTop.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        binding.rootView.setConstraintSet(set);

        OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
        // An enabled callback, so back presses, whether from the system or the close button, go
        // through closeActivity with its audio stop and exit animation instead of a plain finish.
        dispatcher.addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                closeActivity();
            }
        });

        // onClick compares views by identity, so these must be the same views that get this
        // activity as their click listener just below.
        closeButton = binding.mContentView;
        toolMoreButton = binding.coverImage;
        discViewPager = binding.mCoverViewPager;
        controlWidget = binding.mMusicPlayerControl;

        closeButton.setOnClickListener(this);
        toolMoreButton.setOnClickListener(this);
        controlWidget.setOnMusicControlListener(this);

        Intent intent = getIntent();
        musicId = intent.getIntExtra("KEY_MUSIC_ID", 0);
        musicType = intent.getIntExtra("KEY_MUSIC_TYPE", 1);
        musicIdList = intent.getIntegerArrayListExtra("KEY_BUNDLE_DATA");
        BeltaRaControlWidget widget = controlWidget;
        int type = musicType;
        // && binds before ||, so the view shows for type 1 to non-VIP users or type 2 to VIP
        // users; for example, type 2 for a non-VIP user hides it, and any other type always hides
        // it.
        if (type == 1 && !UserManage.isVip() || type == 2 && UserManage.isVip()) {
            widget.makeSameView.setVisibility(View.VISIBLE);
        } else {
            widget.makeSameView.setVisibility(View.GONE);
        }
        // The adapter is given the starting id, and two offscreen pages keep neighbouring discs
        // built; the listener is kept in a field so releaseData can unregister the same instance.
        MusicPagerAdapter adapter = new MusicPagerAdapter(this, musicId);
        discViewPager.setOffscreenPageLimit(2);
        discViewPager.setAdapter(adapter);
        pageChangeListener = new PageScrollListener(this);
        discViewPager.registerOnPageChangeCallback(pageChangeListener);
    }

    @Override
    public final void initData() {
        // Both view models come from one provider and factory scoped to this activity; this method
        // uses controlWidget, so it needs initViews to have assigned it first.
        ViewModelProvider osProvider = new ViewModelProvider(this, new ViewModelFactory());
        viewModel = osProvider.get(BeltaRaPlayViewModel.class);
        SongViewModel inspirationViewModel = osProvider.get(SongViewModel.class);

        BeltaRaControlWidget widget = controlWidget;
        widget.inspirationHelper = inspirationViewModel;
        int id = musicId;
        List list = musicIdList;
        widget.currentMusicId = id;
        widget.playList = list;
        // Worked cases with the list [5, 8, 9]: id 5 disables previous and enables next; id 9
        // enables previous and disables next; id 8 leaves both as the widget set them. With [5],
        // both are disabled, since 5 is first and last.
        int firstId = (Integer) list.get(0);
        int lastId = (Integer) list.get(list.size() - 1);
        // 首尾歌曲禁用对应的切换按钮
        if (id == firstId) {
            widget.previousView.setEnabled(false);
            widget.nextView.setEnabled(id != lastId);
        } else if (id == lastId) {
            widget.previousView.setEnabled(true);
            widget.nextView.setEnabled(false);
        }
        // Like state comes only from the local record, and with no record the icons keep their
        // defaults; 1 shows a selected like and hides dislike, 2 does the reverse, and any other
        // value shows both unselected.
        BeltaRaListEntity likeEntity = MusicProgressManage.findMusicById(id);
        if (likeEntity != null) {
            int musicLikeState = likeEntity.musicLikeState;
            if (musicLikeState == 1) {
                widget.likeView.setImageResource(R.mipmap.music_zan_s);
                widget.likeView.setVisibility(View.VISIBLE);
                widget.dislikeView.setVisibility(View.GONE);
            } else if (musicLikeState == 2) {
                widget.dislikeView.setImageResource(R.mipmap.music_lan_s);
                widget.dislikeView.setVisibility(View.VISIBLE);
                widget.likeView.setVisibility(View.GONE);
            } else {
                widget.likeView.setImageResource(R.mipmap.music_zan);
                widget.dislikeView.setVisibility(View.VISIBLE);
                widget.dislikeView.setImageResource(R.mipmap.music_lan);
                widget.likeView.setVisibility(View.VISIBLE);
            }
        }
        controlWidget.musicPresenter = (BeltaRaScriptPresenter) getPresenter();

        // Start-task results: code 1 closes with RESULT_OK through CloseActivityTask; the server's
        // in-progress-task message is logged with haveMaking=1 and dismisses the reminder; any
        // other message is toasted. A null result only hides loading.
        inspirationViewModel.startTaskLiveData.observe(this, new Observer() {
            @Override
            public final void onChanged(Object arg) {
                HttpArgResult http = (HttpArgResult) arg;
                hideLoading();
                if (http != null) {
                    int code = http.code;
                    if (code == 1) {
                        runOnUiThread(new CloseActivityTask(BeltaRaPlayActivity.this));
                    } else {
                        String msg = http.msg;
                        if (!TextUtils.isEmpty(msg)
                                && msg.equals("当前存在进行中的任务")) {
                            UserManage.reportLogWithParam(AppContext.context, "music_start_task",
                                    TextBuilder.builder("&error=").append(NetworkUtils.urlEncode(msg)).append("&code=").append(code).append("&haveMaking=1").toString());
                            DialogHelper.dismissReminder();
                        } else {
                            Toast.makeText(BeltaRaPlayActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });


        // The greenDAO session is a shared static created on first use; musicDao is read from it
        // once here and reused by the detail observer and its download callbacks.
        if (GreenDaoMigrator.daoSession == null) {
            GreenDaoMigrator.daoSession = DaoSessionFactory.create(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
        }
        BeltaRaListEntityDao musicDao = GreenDaoMigrator.daoSession.beltaRaListEntityDao;

        viewModel.musicDetailLiveData.observe(this, new Observer() {
            @Override
            public final void onChanged(Object arg) {
                HttpResult data = (HttpResult) arg;
                // code 0 means the detail fetch failed: progress updates stop, a toast is shown,
                // and the screen closes.
                if (data.code == 0) {
                    BeltaRaControlWidget stopWidget = controlWidget;
                    stopWidget.mainHandler.removeCallbacks(stopWidget.progressTask);
                    Toast.makeText(BeltaRaPlayActivity.this, "获取音乐信息失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    hideLoading();
                    closeActivity();
                } else {
                    // On success the detail is taken from result, and its id, not the musicId
                    // field, keys the record and both downloads.
                    BeltaRaDetailEntity detailEntity = (BeltaRaDetailEntity) data.result;
                    int mId = detailEntity.id;

                    new JsonParser().toJson(detailEntity);

                    BeltaRaListEntity entity = MusicProgressManage.findMusicById(mId);

                    // A song with no local record gets a new entry built from the detail fields,
                    // with musicWords set from prompt before the insert.
                    if (entity == null) {
                        if (GreenDaoMigrator.daoSession == null) {
                            GreenDaoMigrator.daoSession = DaoSessionFactory.create(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
                        }
                        AbstractDao insertDao = GreenDaoMigrator.daoSession.beltaRaListEntityDao;
                        BeltaRaListEntity newEntity = MusicProgressManage.fillMusicEntity(null, detailEntity.id,
                                detailEntity.getTaskStatus(), detailEntity.audioUrl, detailEntity.coverUrl,
                                detailEntity.title, detailEntity.getTags(), detailEntity.audioLikeOrDislike,
                                detailEntity.promptLikeOrDislike, detailEntity.duration, detailEntity.timbre,
                                detailEntity.musicGenre, detailEntity.musicEmotions, detailEntity.inspiration,
                                detailEntity.instrument, detailEntity.rhythm, detailEntity.absoluteMusic);
                        newEntity.musicWords = detailEntity.prompt;
                        insertDao.insert(newEntity);
                    } else {
                        // 如果字段 musicWords为空，则更新
                        if (entity.musicType == 1 && TextUtils.isEmpty(entity.musicWords)) {
                            entity.musicWords = detailEntity.prompt;
                            musicDao.update(entity);
                        }
                    }

                    MusicProgressManage.findMusicById(mId);

                    String audioPath = detailEntity.audioUrl;
                    String coverPath = detailEntity.coverUrl;
                    Activity activity = AppContext.getCurrentActivity();
                    String title = detailEntity.title;
                    // Audio is saved in the ai_music dir under buildFileName(id, title), plus a
                    // dot and the extension taken from the audio URL; AudioDownloadCallback then
                    // stores the path and starts playback.
                    String s = MusicProgressManage.buildFileName(detailEntity.id, title);
                    String dir = FileUtils.getQuatetorDir(activity, "ai_music");
                    FileUtils.downloadToDir(audioPath, dir, ListUtils.builder(s, ".").append(MusicProgressManage.getFileExtension(audioPath)).toString(),
                            new AudioDownloadCallback(BeltaRaPlayActivity.this, musicDao, mId));

                    // The cover is downloaded alongside the audio; CoverDownloadCallback stores
                    // its path and dispatches it with code 11.
                    FileUtils.downloadWithName(coverPath, dir, new CoverDownloadCallback(BeltaRaPlayActivity.this, musicDao, mId));

                    runOnUiThread(new PowerPointGuideRunnable(mId, BeltaRaPlayActivity.this, 7));
                }
            }
        });


        // Must come after viewModel is assigned above, since loadMusic may call fetchMusicDetail
        // on it.
        loadMusic(musicId);
    }

    @Override
    public final void onMusicReportOnResult(int code, BeltaRaScriptReportEntity data, String msg, boolean flag, int mId) {

        // code 0 ends the flow with loading hidden; otherwise loading stays shown while the first
        // task's id is used to start the task.
        if (code == 0) {
            hideLoading();
            return;
        }

        try {
            // Any exception here, such as null data or an empty task list, is caught, so loading
            // is hidden and the task is not started.
            String taskId = data.getTaskList().get(0).getTaskId();
            ((BeltaRaScriptPresenter) getPresenter()).startMusicTask2(this, "0", "", "0", "", "", "", taskId, "", "", "");
        } catch (Exception e) {
            hideLoading();
            e.printStackTrace();
        }
    }

    @Override
    public final void onMusicStartTaskResult(int code, BeltaRaScriptReportEntity data, String msg) {
        // Loading is hidden for every outcome, before the code is checked.
        hideLoading();

        if (code == 1) {
            // Success closes with RESULT_OK and closeType "0" only when the opening song has a
            // local record; without one, the screen stays open.
            BeltaRaListEntity entity = MusicProgressManage.findMusicById(musicId);
            if (entity == null) {
                return;
            }

            TextUtils.isEmpty(entity.musicInspiration);

            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    Intent intent = new Intent();
                    intent.putExtra("closeType", "0");
                    setResult(Activity.RESULT_OK, intent);
                    closeActivity();
                }
            });
        } else {
            // Failures other than the in-progress-task message produce no feedback here.
            if (!TextUtils.isEmpty(msg)
                && msg.equals("当前存在进行中的任务")) {
                UserManage.reportLogWithParam(AppContext.context, "music_start_task",
                        TextBuilder.builder("&error=").append(NetworkUtils.urlEncode(msg)).append("&code=").append(code).append("&haveMaking=1").toString());
                DialogHelper.dismissReminder();
            }
        }
    }

    @Override
    public final void onMusicStyleByContentOnResult(int code, BeltaRaRecStyleEntity data, String msg) {
    }

    public final void closeActivity() {
        // Audio is stopped before finish so that playback doesn't continue after the screen is
        // gone.
        AudioRecordUtils.getInstance(this).stopAudioPlay();
        finish();
        // API 34 and up use overrideActivityTransition for the close transition, and older
        // versions use overridePendingTransition; both pass 0 as the enter animation, so only the
        // exit animation plays.
        if (Build.VERSION.SDK_INT >= 34) {
            overrideActivityTransition(
                    OVERRIDE_TRANSITION_CLOSE,
                    0,
                    R.anim.anim_ai_music_play_exit
            );
        } else {
            overridePendingTransition(0, R.anim.anim_ai_music_play_exit);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The shared player is resumed first, and the widget's playback state is restarted only if
        // the player exists and is actually playing.
        AudioRecordUtils audioRecordUtils = AudioRecordUtils.getInstance(this);
        audioRecordUtils.resumeAudioPlay();
        if (audioRecordUtils.getMediaPlayer() != null && audioRecordUtils.getMediaPlayer().isPlaying()) {
            controlWidget.startPlayback();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Pauses the widget's playback; onResume restarts it only when the shared player is
        // playing.
        controlWidget.pausePlayback();
    }

    public final void loadMusic(int id) {
        // A song is played straight from its record only when the record exists and, for type 1,
        // already has musicWords; otherwise the detail is fetched, and the musicDetailLiveData
        // observer stores it and starts the downloads.
        showLoading();

        BeltaRaListEntity entity = MusicProgressManage.findMusicById(id);
        if (entity == null) {
            // 当前音乐不存在，从服务器获取，并下载至本地
            viewModel.fetchMusicDetail(id);
        } else {
            if (entity.musicType == 1 && TextUtils.isEmpty(entity.musicWords)) {
                viewModel.fetchMusicDetail(id);
            } else {
                controlWidget.playListEntity(entity);
                String whichId;
                // A cached cover path is dispatched at once; otherwise the cover is downloaded,
                // its path is saved on this entity, and it is then dispatched with the same code
                // 11.
                if (!TextUtils.isEmpty(entity.localCoverUrl)) {
                    whichId = entity.localCoverUrl;
                    runOnUiThread(new ResultDispatchRunnable(BeltaRaPlayActivity.this, 11, whichId));
                } else {
                    String coverDir = FileUtils.getQuatetorDir(this, "ai_music");
                    FileUtils.downloadWithName(entity.coverUrl, coverDir, new FileUtils.OnFileWrittenListener() {
                        @Override
                        public final void onFileWritten(String path) {
                            entity.localCoverUrl = path;
                            // The session is checked again inside the callback because it is read
                            // from the shared static at the moment the download finishes.
                            if (GreenDaoMigrator.daoSession == null) {
                                GreenDaoMigrator.daoSession = DaoSessionFactory.create(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
                            }
                            GreenDaoMigrator.daoSession.beltaRaListEntityDao.update(entity);

                            runOnUiThread(new ResultDispatchRunnable(BeltaRaPlayActivity.this, 11, path));
                        }
                    });
                }
                runOnUiThread(new androidx.core.content.res.a_2(id, this, 5));
            }
        }
    }

}
