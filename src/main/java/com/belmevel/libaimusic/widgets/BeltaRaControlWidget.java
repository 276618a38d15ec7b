/*
 * Hosts the music player's control bar: a seek bar plus make-same, share, download, like, dislike,
 * previous, play and next controls, all handled by one click method. Playback starts from either a
 * list entity or a detail entity; each plays a recorded local file or downloads the audio first,
 * then sets the play state, starts the audio player and runs a 10 ms progress loop on the
 * main-thread handler. The current entities, currentMusicId and playList are shared fields that
 * the click handler reads, so playList must be set before previous or next is tapped. Construction
 * needs the current activity to be a BaseBindActivity, which supplies the view model, the loading
 * dialogs and result registration.
 */
package com.belmevel.libaimusic.widgets;

import app.db.DaoSessionFactory;

import com.belmevel.baselib.manager.ActivityRegistry;

import com.belmevel.baselib.manager.GreenDaoMigrator;

import app.guide.AiFuncUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import app.lorrotor.HomeTab;

import com.belmevel.quatetor.ui.DispatchRunnable2;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.ui.fragments.TaskDispatchRunnable;
import com.belmevel.quatetor.ui.fragments.UiActionRunnable;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.entities.BeltaRaListEntity;
import com.belmevel.baselib.entities.beltara.BeltaRaDetailEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.AudioRecordUtils;
import com.belmevel.baselib.utils.DialogHelper;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.baselib.utils.ShareUtils;
import com.belmevel.libaimusic.R;
import com.belmevel.libaimusic.mgr.DownloadShareCallback;
import com.belmevel.libaimusic.mgr.LoadingHolder;
import com.belmevel.libaimusic.mgr.MusicProgressManage;
import com.belmevel.libaimusic.presenters.BeltaRaScriptPresenter;
import com.belmevel.libaimusic.ui.BeltaRaPlayActivity;
import com.belmevel.libaimusic.viewmodel.BeltaRaPlayViewModel;
import com.belmevel.libaimusic.viewmodel.SongViewModel;
import com.belmevel.libaimusic.viewmodel.ViewModelFactory;

import app.core.AppContext;

import androidx.activity.result.contract.ActivityResultContracts;

import controlbinding.MusicControlBinding;


import java.util.List;

import app.click.ClickGuard;

import observers.FeedbackCallback;
import observers.LikeStateObserver;

import results.ResultCallback;

import tasks.DurationRunnable;

public class BeltaRaControlWidget extends FrameLayout implements View.OnClickListener, BeltaRaPlaySeekBar.SeekBarDragClickListener {

    /**
     * Created in the constructor when still null and passed to every playAudioFromPath call made
     * here.
     */
    public PlaybackListener playbackListener;
    /**
     * Looked up in MusicProgressManage for make-same, share and download, sent with like feedback,
     * and matched against playList to find the neighbouring track.
     */
    public int currentMusicId;
    /**
     * Set by startPlayback and cleared by pausePlayback; the play button reads it to decide which
     * of the two to call.
     */
    public boolean isPlaying = false;
    /**
     * Obtained once in the constructor from AudioRecordUtils.getInstance and used for every play,
     * resume, pause and stop issued by this widget.
     */
    public final AudioRecordUtils audioPlayer;
    /**
     * Bound to the main looper, so the progress loop and the posted dispatch tasks all run on the
     * UI thread.
     */
    public Handler mainHandler;
    /**
     * Kept as a single field so removeCallbacks can find and cancel the queued loop;
     * scheduleProgressUpdate creates it lazily.
     */
    public ProgressRunnable progressTask;
    public BeltaRaScriptPresenter musicPresenter;
    public BeltaRaPlayViewModel viewModel;
    public SongViewModel inspirationHelper;
    /**
     * Start of the linear search through playList, and the first position, where previous stops
     * moving.
     */
    public static final int defaultIndex = 0;

    public BeltaRaControlWidget(Context context) {
        this(context, null);
    }

    /**
     * The constructor's context after AiFuncUtils.weakContext; used to inflate the layout.
     */
    public final Context context;
    public TextView makeSameView;
    public TextView shareView;
    public TextView downloadView;
    public BeltaRaPlaySeekBar seekBar;
    public ImageView likeView;
    public ImageView dislikeView;
    public ImageView previousView;
    public ImageView playView;
    public ImageView nextView;

    public MusicControlBinding binding;

    /**
     * 真实进度以 10ms 为进度
     */
    public final class ProgressRunnable implements Runnable {
        @Override
        public final void run() {
            int currentPosition = audioPlayer.getCurrentPosition();
            //设置真实进度条
            seekBar.setPlayProgress(currentPosition);
            mainHandler.postDelayed(progressTask, 10L);
        }
    }

    /**
     * Removing before posting keeps at most one copy of the loop queued, even though
     * playListEntity and playDetailEntity reach this twice, once through startPlayback and once
     * directly.
     */
    public final void scheduleProgressUpdate() {
        if (progressTask == null) {
            progressTask = new ProgressRunnable();
        }
        mainHandler.removeCallbacks(progressTask);
        mainHandler.post(progressTask);
    }

    /**
     * Clears the play flag, swaps in the play icon and posts a dispatch task; the audio pause and
     * the removal of the progress loop happen only when a listener is set, and they go through
     * that activity's own controlWidget.
     */
    public final void pausePlayback() {
        isPlaying = false;
        if (listener != null) {
            // The listener must be a BeltaRaPlayActivity, or this cast throws ClassCastException.
            BeltaRaPlayActivity activity = (BeltaRaPlayActivity) listener;
            AudioRecordUtils.getInstance(activity).pauseAudioPlay();

            activity.controlWidget.mainHandler.removeCallbacks(activity.controlWidget.progressTask);
        }
        playView.setImageResource(R.mipmap.music_bf_icon);
        mainHandler.post(new TaskDispatchRunnable(28, this));
    }

    /**
     * Only updates state, icon and progress loop and hides the loading dialog; it does not start
     * audio, so callers call audioPlayer themselves afterwards.
     */
    public final void startPlayback() {
        isPlaying = true;
        playView.setImageResource(R.mipmap.music_zt_icon);
        mainHandler.post(new DispatchRunnable2(27, this));

        scheduleProgressUpdate();

        // The current activity must be a BaseBindActivity for this cast to succeed.
        BaseBindActivity activity = (BaseBindActivity) AppContext.getCurrentActivity();
        activity.hideLoading();
    }

    /**
     * Remembers the entity for later play taps, shows loading, then plays the local file at once
     * or downloads it first; the loading dialog is hidden again by startPlayback.
     */
    public final void playListEntity(BeltaRaListEntity listEntity) {
        currentListEntity = listEntity;
        BaseBindActivity activity = (BaseBindActivity) AppContext.getCurrentActivity();
        activity.showLoading();
        String localAudioUrl = listEntity.localAudioUrl;
        String audioUrl = listEntity.audioUrl;
        int musicSecDuration = listEntity.musicSecDuration;
        // With no local path the file is downloaded into the ai_music directory, and all playback
        // waits for the write callback.
        if (TextUtils.isEmpty(localAudioUrl)) {
            FileUtils.downloadWithName(audioUrl, FileUtils.getQuatetorDir(activity, "ai_music"), new FileUtils.OnFileWrittenListener() {
                @Override
                public final void onFileWritten(String s) {
                    // The downloaded path is stored on the entity held by MusicProgressManage and
                    // saved through the DAO, so a later call finds localAudioUrl set and skips the
                    // download.
                    BeltaRaListEntity musicEntity = MusicProgressManage.findMusicById(listEntity.music_id);
                    if (musicEntity != null) {
                        musicEntity.localAudioUrl = s;
                        // GreenDaoMigrator.daoSession is created lazily here on first use; later calls
                        // reuse it.
                        if (GreenDaoMigrator.daoSession == null) {
                            GreenDaoMigrator.daoSession = DaoSessionFactory.create(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
                        }
                        GreenDaoMigrator.daoSession.beltaRaListEntityDao.update(musicEntity);
                        //数据更新后再播放
                    }
                    startPlayback();
                    // If the player reports audio as loaded it is resumed instead of being
                    // restarted from the path.
                    if (audioPlayer.getIsAudioPlay()) {
                        audioPlayer.resumeAudioPlay();
                    } else {
                        audioPlayer.playAudioFromPath(s, playbackListener);
                    }
                }
            });
        } else {
            startPlayback();
            if (audioPlayer.getIsAudioPlay()) {
                audioPlayer.resumeAudioPlay();
            } else {
                audioPlayer.playAudioFromPath(localAudioUrl, playbackListener);
            }
            activity.hideLoading();
        }
        // Posted at once in both branches, so it runs with the entity's musicSecDuration before
        // any download has finished.
        mainHandler.post(new DurationRunnable(musicSecDuration, this, 6));
        // In the download branch startPlayback has not run yet, so this call is what starts the
        // progress loop while the file is still downloading.
        scheduleProgressUpdate();
    }

    /**
     * Same flow as playListEntity, except that a downloaded path is not written back to the entity
     * and the local branch always plays from the path without checking for already loaded audio.
     */
    public final void playDetailEntity(BeltaRaDetailEntity detailEntity) {
        currentDetailEntity = detailEntity;
        BaseBindActivity activity = (BaseBindActivity) AppContext.getCurrentActivity();
        activity.showLoading();
        int duration = detailEntity.duration;
        String audioFilePath = detailEntity.audioFilePath;
        String audioUrl = detailEntity.audioUrl;
        if (TextUtils.isEmpty(audioFilePath)) {
            FileUtils.downloadWithName(audioUrl, FileUtils.getQuatetorDir(activity, "ai_music"), new FileUtils.OnFileWrittenListener() {
                @Override
                public final void onFileWritten(String finalUrl) {
                    startPlayback();
                    // After download the path is handed to a UiActionRunnable run on the
                    // activity's UI thread.
                    activity.runOnUiThread(new UiActionRunnable(BeltaRaControlWidget.this, 9, finalUrl));
                }
            });
        } else {
            startPlayback();
            audioPlayer.playAudioFromPath(audioFilePath, playbackListener);
            activity.hideLoading();
        }

        mainHandler.post(new DurationRunnable(duration, this, 6));
        scheduleProgressUpdate();

    }

    public OnMusicControlListener listener;

    /**
     * Compares the clicked view against the stored view fields; only the first match runs.
     */
    @Override
    public final void onClick(View v) {
        if (v == makeSameView) {

            Context ctx = (Context) AiFuncUtils.weakContext(context);
            // Continues only when both permission checks return false; if the AI_MUSIC check
            // passes, or it fails and the funcIdZaltaRel check passes, the click ends here.
            if (!FuncUsePermHelper.checkFuncUsePerm(HomeTab.AI_MUSIC.id)) {
                boolean result0 = FuncUsePermHelper.checkFuncUsePerm(UserManage.funcIdZaltaRel);
                if (result0) return;
            } else {
                return;
            }
            BaseBindActivity activity = (BaseBindActivity) AppContext.getCurrentActivity();
            BeltaRaListEntity listEntity = MusicProgressManage.findMusicById(currentMusicId);

            // Absolute-music entities are regenerated from their inspiration, through the view
            // model when the Tg switch is on and through the presenter otherwise, and the method
            // returns with loading still shown.
            if (listEntity != null) {
                activity.showLoading();
                boolean absoluteMusic = listEntity.getIsAbsoluteMusic();
                if (absoluteMusic) {
                    boolean isTgSwitchOn = UserManage.isTgSwitchOn();
                    if (isTgSwitchOn) {
                        inspirationHelper.createFromInspiration(listEntity.musicInspiration);
                    } else {
                        musicPresenter.reportMusicScript(true, "", 1, listEntity.musicInspiration, "", "");
                    }
                    return;
                }
            }
            activity.hideLoading();

            // Otherwise the screen closes with RESULT_OK, closeType "1" and the current id, so the
            // calling screen can act on that track.
            Intent intent = new Intent();
            intent.putExtra("closeType", "1");
            intent.putExtra("currentMusicId", currentMusicId);

            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            activity.overridePendingTransition(R.anim.anim_ai_music_other_enter, R.anim.anim_ai_music_play_exit);
        } else if (v == shareView || v == downloadView) {
            // Share and download share one path: non-VIP users get the pay page, others share a
            // local copy or download one first.
            boolean vip = UserManage.isVip();
            if (!vip) {
                FuncUsePermHelper.showVipPayPage(HomeTab.AI_MUSIC.id);
                return;
            }
            // Creates the shared LoadingHolder once, using a double-checked lock on the class.
            if (LoadingHolder.instance == null) {
                synchronized (LoadingHolder.class) {
                    if (LoadingHolder.instance == null) {
                        LoadingHolder.instance = new LoadingHolder();
                    }
                }
            }
            LoadingHolder holder = LoadingHolder.instance;
            int musicId = currentMusicId;
            BeltaRaListEntity entity = MusicProgressManage.findMusicById(musicId);
            if (entity != null) {
                Activity activity = AppContext.getCurrentActivity();
                if (TextUtils.isEmpty(entity.localAudioUrl)) {
                    String dir = FileUtils.getQuatetorDir(activity, "ai_music");
                    // The name is built from the id and music name, and the extension is taken
                    // from the remote URL; DownloadShareCallback receives the holder and entity
                    // once the download ends.
                    String fileName = MusicProgressManage.buildFileName(musicId, entity.musicName);
                    String suffix = MusicProgressManage.getFileExtension(entity.audioUrl);
                    FileUtils.downloadToDir(entity.audioUrl, dir, fileName.concat(".").concat(suffix),
                            new DownloadShareCallback(holder, entity));
                } else {
                    String localAudioUrl = entity.localAudioUrl;
                    ShareUtils.shareFile(AppContext.getCurrentActivity(), localAudioUrl, "audio/mpeg");
                }
            }
        } else if (v == likeView) {
            viewModel.submitFeedback(currentMusicId, 1, 2, "");
        } else if (v == dislikeView) {
            // The chosen option is handled by FeedbackCallback, which is given this widget.
            DialogHelper.showFeedbackOptions(6, new FeedbackCallback(this));
        } else if (v == previousView) {
            // Fast repeated taps are ignored; otherwise the current id is searched in playList and
            // the track before it is loaded.
            if (!ClickGuard.isFastClick(previousView)) {
                int index = defaultIndex;
                for (; index < playList.size(); index++) {
                    if (playList.get(index) == currentMusicId) {
                        break;
                    }
                }
                // A loop that ends without a match leaves index equal to size, which is turned
                // into -1 so an unknown id does nothing.
                if (index >= playList.size()) index = -1;
                if (index == -1) return;
                // At the first position there is nothing earlier, so the click does nothing.
                if (index == defaultIndex) return;
                previousView.setEnabled(true);
                nextView.setEnabled(true);
                // Button states describe the position being moved to: with playList [5, 8, 9] and
                // current 8, index is 1, the move goes to 5 at position 0, so previous is
                // disabled.
                if (index == 1) {
                    previousView.setEnabled(false);
                    nextView.setEnabled(true);
                }
                //切换音乐
                currentMusicId = playList.get(index - 1);
                //暂停原有音乐
                audioPlayer.stopAudioPlay();
                // The old track is stopped first, and pausePlayback then resets the icon and flag
                // before the activity loads the new id.
                pausePlayback();
                if (listener != null) {
                    int musicId = currentMusicId;
                    BeltaRaPlayActivity activity = (BeltaRaPlayActivity) listener;
                    activity.musicId = musicId;
                    activity.loadMusic(musicId);
                }
            }
        } else if (v == playView) {

            // The state is toggled first, so the checks below see the new value.
            if (isPlaying) {
                pausePlayback();
            } else {
                startPlayback();
            }

            if (isPlaying) {
                if (audioPlayer != null) {
                    // Loaded audio is resumed; otherwise the detail entity is replayed in
                    // preference to the list entity, and with neither set only the icon and flag
                    // change.
                    if (audioPlayer.getIsAudioPlay()) {
                        audioPlayer.resumeAudioPlay();
                    } else {
                        if (currentDetailEntity != null) {
                            playDetailEntity(currentDetailEntity);
                        } else if (currentListEntity != null) {
                            playListEntity(currentListEntity);
                        }
                    }
                }

            } else {
                audioPlayer.pauseAudioPlay();
            }
        } else if (v == nextView) {
            // Mirrors previous: ignores fast taps, finds the current id in playList and loads the
            // following track.
            if (!ClickGuard.isFastClick(nextView)) {
                int index = defaultIndex;
                for (; index < playList.size(); index++) {
                    if (playList.get(index) == currentMusicId) {
                        break;
                    }
                }
                if (index >= playList.size()) index = -1;
                if (index == -1) return;
                previousView.setEnabled(true);
                nextView.setEnabled(true);
                // With playList [5, 8, 9] and current 8, index 1 equals size minus 2, so next is
                // disabled before moving to 9, the last item.
                if (index == playList.size() - 2) {
                    previousView.setEnabled(true);
                    nextView.setEnabled(false);
                }
                // At the last item there is no following track: next stays disabled and nothing
                // else happens.
                if (index + 1 >= playList.size()) {
                    previousView.setEnabled(true);
                    nextView.setEnabled(false);
                    return;
                }

                //切换音乐
                currentMusicId = playList.get(index + 1);
                //暂停原有音乐
                audioPlayer.stopAudioPlay();
                pausePlayback();
                if (listener != null) {
                    int musicId = currentMusicId;
                    BeltaRaPlayActivity activity = (BeltaRaPlayActivity) listener;
                    activity.musicId = musicId;
                    activity.loadMusic(musicId);
                }
            }
        }
    }

    /**
     * The play methods set these entities; the play button replays the detail one first when audio
     * is not loaded.
     */
    public BeltaRaDetailEntity currentDetailEntity;
    public BeltaRaListEntity currentListEntity;

    /**
     * Ordered music ids for previous and next; they read it without a null check, so it must be
     * set before those buttons are tapped.
     */
    public List<Integer> playList;

    /**
     * The listener given here is cast to BeltaRaPlayActivity by pausePlayback, previous and next,
     * so it must be that activity.
     */
    public void setOnMusicControlListener(OnMusicControlListener listener) {
        this.listener = listener;
    }

    public interface OnMusicControlListener {
    }

    public BeltaRaControlWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the control layout and looks up each required child in turn; the first one missing
     * aborts construction with an exception naming its resource, otherwise the binding, view
     * fields, listeners, view model observer and result callback are all set up.
     */
    public BeltaRaControlWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = (Context) AiFuncUtils.weakContext(context);
        audioPlayer = AudioRecordUtils.getInstance(context);
        mainHandler = new Handler(Looper.getMainLooper());
        // The view model is scoped to this activity, so other views asking the same activity's
        // provider get the same instance.
        BaseBindActivity activity = (BaseBindActivity) AppContext.getCurrentActivity();
        ViewModelStoreOwner owner = activity;
        ViewModelProvider.Factory factory = new ViewModelFactory();
        viewModel = new ViewModelProvider(owner, factory).get(BeltaRaPlayViewModel.class);
        LayoutInflater from = LayoutInflater.from(this.context);
        // Inflated without attaching, and added to this frame below through the binding's root.
        View root = from.inflate(R.layout.layout_ai_music_control, this, false);
        // id is updated before each lookup so the exception at the end can name the view that was
        // not found.
        int id = R.id.ai_music_play_seek_bar;
        BeltaRaPlaySeekBar beltaRaPlaySeekBar = (BeltaRaPlaySeekBar) ViewFinder.findChild(id, root);
        if (beltaRaPlaySeekBar != null) {
            id = R.id.img_music_dislike;
            ImageView imgMusicDislike = (ImageView) ViewFinder.findChild(id, root);
            if (imgMusicDislike != null) {
                id = R.id.img_music_like;
                ImageView imgMusicLike = (ImageView) ViewFinder.findChild(id, root);
                if (imgMusicLike != null) {
                    id = R.id.img_music_play;
                    ImageView imgMusicPlay = (ImageView) ViewFinder.findChild(id, root);
                    if (imgMusicPlay != null) {
                        id = R.id.img_next_music;
                        ImageView imgNextMusic = (ImageView) ViewFinder.findChild(id, root);
                        if (imgNextMusic != null) {
                            id = R.id.img_previous_music;
                            ImageView imgPreviousMusic = (ImageView) ViewFinder.findChild(id, root);
                            if (imgPreviousMusic != null) {
                                id = R.id.ll_top_function;
                                LinearLayout llTopFunction = (LinearLayout) ViewFinder.findChild(id, root);
                                if (llTopFunction != null) {
                                    id = R.id.tv_download;
                                    TextView tvDownload = (TextView) ViewFinder.findChild(id, root);
                                    if (tvDownload != null) {
                                        id = R.id.tv_make_same;
                                        TextView tvMakeSame = (TextView) ViewFinder.findChild(id, root);
                                        if (tvMakeSame != null) {
                                            id = R.id.tv_share;
                                            TextView tvShare = (TextView) ViewFinder.findChild(id, root);
                                            if (tvShare != null) {
                                                MusicControlBinding binding = new MusicControlBinding((ConstraintLayout) root
                                                        , beltaRaPlaySeekBar
                                                        , imgMusicDislike
                                                        , imgMusicLike
                                                        , imgMusicPlay
                                                        , imgNextMusic
                                                        , imgPreviousMusic
                                                        , tvDownload
                                                        , tvMakeSame
                                                        , tvShare);
                                                this.binding = binding;//绑定界面初始化

                                                makeSameView = tvMakeSame;
                                                shareView = tvShare;
                                                downloadView = tvDownload;

                                                seekBar = beltaRaPlaySeekBar;
                                                likeView = imgMusicLike;
                                                dislikeView = imgMusicDislike;
                                                previousView = imgPreviousMusic;
                                                playView = imgMusicPlay;
                                                nextView = imgNextMusic;

                                                tvMakeSame.setOnClickListener(this);
                                                tvShare.setOnClickListener(this);
                                                tvDownload.setOnClickListener(this);
                                                imgMusicLike.setOnClickListener(this);
                                                imgMusicDislike.setOnClickListener(this);
                                                imgPreviousMusic.setOnClickListener(this);
                                                imgMusicPlay.setOnClickListener(this);
                                                imgNextMusic.setOnClickListener(this);
                                                beltaRaPlaySeekBar.setOnSeekBarDragClickListener(this);

                                                MusicControlBinding controlBinding = this.binding;
                                                ConstraintLayout bindingRoot;
                                                // Both cases pick the same root.
                                                switch (controlBinding.layoutType) {
                                                    case 0:
                                                        bindingRoot = controlBinding.root;
                                                        break;
                                                    default:
                                                        bindingRoot = controlBinding.root;
                                                        break;
                                                }
                                                addView(bindingRoot);

                                                // playbackListener is always null on a fresh widget,
                                                // so a new listener bound to this widget and the
                                                // activity is created here.
                                                if (playbackListener == null) {
                                                    playbackListener = new PlaybackListener(this, activity);
                                                }

                                                viewModel.likeStateLiveData.observe(activity, new LikeStateObserver(this));

                                                ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
                                                // registerForActivityResult must be called before
                                                // the activity reaches the STARTED state, so this
                                                // widget has to be constructed while the activity is
                                                // still being created.
                                                activity.registerForActivityResult(contract, new ResultCallback(22, this));

                                                return;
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
        // Reached only when a lookup returned null; id still holds the resource that failed.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
