/*
 * Runs a screen that previews a dance-style example video above a settings panel that can be
 * collapsed. inflateContentView builds the SettingsPanelBinding. initViews then reads its views,
 * loads the DanceStyleConfigEntity from the intent and opens the panel. onResume starts the
 * example video once a network and a config are both present. Video and audio are kept apart: the
 * audio callback registered in onResume pauses the video when audio starts, and onPlayStateChanged
 * stops audio when the video reports true. The click handler, the back callback and initViews
 * share the settingsExpanded flag and switch the panel between height 0 and WRAP_CONTENT.
 */
package com.belmevel.libpicdance.ui;

import android.os.Build;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevel.quatetor.ui.SwitchActionRunnable;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.AudioPlayViewManager;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.baselib.utils.AudioRecordUtils;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.widgets.QuateTorControlVideoView;
import com.belmevel.baselib.widgets.QuateTorTopBarView;
import com.belmevel.libpicdance.R;

import com.belmevel.libpicdance.entities.DanceStyleConfigEntity;
import com.belmevel.libpicdance.widgets.FuncTestAnimVideoSettingWidget;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.lorrotor.HomeTab;

import app.ui.binding.SettingsPanelBinding;

public class FuncTestAnimMakeActivity extends
        BaseBindActivity<BasePresenter>
        implements QuateTorTopBarView.OnHistorySkipListener, QuateTorControlVideoView.OnVideoPlayedListener {

    /**
     * Fetched in initViews, where it reports two funnel events each time the screen is set up.
     */
    public FunnelEventReporter tracker;

    public FuncTestAnimVideoSettingWidget settingWidget;
    //示例预览
    public CardView exampleCard;
    public QuateTorControlVideoView videoView;
    public View clickView;
    /**
     * Read from the intent in initViews. Its url is what onResume plays and its id sets the
     * settings widget mode. When the intent carries no config it stays null, initViews finishes
     * the activity and onResume skips playback.
     */
    public DanceStyleConfigEntity styleConfig;
    //设置状态
    public boolean settingsExpanded;

    /**
     * Assigned in inflateContentView and read in initViews, so inflation must happen before the
     * views are wired.
     */
    public SettingsPanelBinding binding;

    /**
     * Pauses the video and clears the audio callback, so audio events no longer reach the video
     * view while paused; onResume registers the callback again.
     */
    @Override
    public final void onPause() {
        super.onPause();
        videoView.pausePlayback();
        AudioRecordUtils.getInstance(this).setOnAudioPlayedCallback(null);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Without a network the video is not started and the audio callback is not registered
        // again, so playback stays paused after onPause.
        if (!NetworkUtils.isNetworkConnected(this)) {
            Toast.makeText(this,"无法连接到网络",Toast.LENGTH_SHORT).show();
            return;
        }
        if(styleConfig==null){
            return;
        }
        videoView.playVideo(styleConfig.url);
        // A new single-thread executor runs SwitchActionRunnable off the main thread. Calling
        // shutdown right after submit lets that one task finish but accepts no more tasks, so each
        // resume creates and retires its own executor.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new SwitchActionRunnable(27, this));
        executor.shutdown();
        // Registered after playback starts, so any later start of audio pauses the video.
        suBgmValue();
    }

    /**
     * The callback reacts only when audio starts playing and the video is playing, and then pauses
     * the video. A change to not-playing does nothing, so the video is never resumed from here.
     */
    private void suBgmValue() {
        AudioRecordUtils.getInstance(this).setOnAudioPlayedCallback(new
                                                                            AudioRecordUtils.PlayingStateCallback() {
                                                                                @Override
                                                                                public void onPlayingChanged(boolean isAudioPlaying) {
                                                                                    //音频播放时
                                                                                    if (isAudioPlaying) {
                                                                                        //视频播放时
                                                                                        if (videoView.getIsVideoPlay()) {
                                                                                            videoView.pausePlayback();
                                                                                        }
                                                                                    }
                                                                                }
                                                                            });
    }

    /**
     * Tapping clickView toggles the settings panel, but only with a network connection. Delayed
     * transitions begin on both the widget and the example card before the height changes, so both
     * animate. Height 0 collapses the panel, WRAP_CONTENT expands it, and settingsExpanded records
     * the new state for the back callback.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == this.clickView) {
            if (!NetworkUtils.isNetworkConnected(this)) {
                Toast.makeText(this,"无法连接到网络",Toast.LENGTH_SHORT).show();
                return;
            }
            if (settingsExpanded)// 如果展开，则折叠
            {
                TransitionManager.beginDelayedTransition(settingWidget);
                TransitionManager.beginDelayedTransition(exampleCard);
                settingWidget.getLayoutParams().height = 0;
                settingWidget.requestLayout();
                settingsExpanded = false;
            } else // 如果折叠，则展开
            {
                TransitionManager.beginDelayedTransition(settingWidget);
                TransitionManager.beginDelayedTransition(exampleCard);
                settingWidget.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
                settingWidget.requestLayout();
                settingsExpanded = true;
            }
        }
    }

    /**
     * Opens the history screen for the FUNC_TEST_ANIM tab when the top bar fires its history
     * action.
     */
    @Override
    public final void onHistorySkip() {
        ActionRouter.getInstance().openHistory(HomeTab.FUNC_TEST_ANIM.id);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initData() {

    }

    /**
     * Looks up each required view in order and passes all of them to the SettingsPanelBinding
     * constructor. id always holds the last ID requested, so a failed lookup names the view that
     * is absent. For example, if card_example is missing, id is still R.id.card_example and the
     * message ends with that resource name.
     */
    @Override
    public final View inflateContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_func_test_anim_make, null, false);
        int id = R.id.ai_box_video_view;
        QuateTorControlVideoView videoPlayer = (QuateTorControlVideoView) ViewFinder.findChildViewById(id, view);
        if (videoPlayer != null) {
            id = R.id.ai_top_bar;
            QuateTorTopBarView topBar = (QuateTorTopBarView) ViewFinder.findChildViewById(id, view);
            if (topBar != null) {
                id = R.id.card_example;
                CardView card = (CardView) ViewFinder.findChildViewById(id, view);
                if (card != null) {
                    id = R.id.func_test_anim_settings;
                    FuncTestAnimVideoSettingWidget widget = (FuncTestAnimVideoSettingWidget) ViewFinder.findChildViewById(id,
                            view);
                    if (widget != null) {
                        id = R.id.tv_go_born;
                        TextView goBornText = (TextView) ViewFinder.findChildViewById(id, view);
                        if (goBornText != null) {
                            id = R.id.view_born_click;
                            View bornClickView = ViewFinder.findChildViewById(id, view);
                            if (bornClickView != null) {
                                id = R.id.view_bottom_bg;
                                View bottomBgView = ViewFinder.findChildViewById(id, view);
                                if (bottomBgView != null) {
                                    binding = new SettingsPanelBinding((ConstraintLayout) view, videoPlayer, topBar, card,
                                            widget, goBornText, bornClickView, bottomBgView);
                                    return binding.getRoot();
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        tracker = FunnelEventReporter.getInstance();
        tracker.reportEvent(3, FunnelEventReporter.funnelId1773);
        tracker.reportEvent(3, FunnelEventReporter.funnelId1774);
        //顶部tab
        ((QuateTorTopBarView) binding.headerView).setOnHistorySkipListener(this);

        // The binding's generic fields are cast to concrete view types and cached in fields that
        // the click, back and playback handlers use.
        exampleCard = (CardView) binding.panelView;
        videoView = (QuateTorControlVideoView) binding.contentContainer;
        clickView = binding.secondaryView;
        settingWidget = (FuncTestAnimVideoSettingWidget) binding.listContainer;
        // From TIRAMISU on, the typed getSerializableExtra overload is used; older versions use
        // the untyped one with a cast. Both read the same "KEY_BUNDLE_DATA" extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            styleConfig = getIntent().getSerializableExtra("KEY_BUNDLE_DATA", DanceStyleConfigEntity.class);
        } else {
            styleConfig = (DanceStyleConfigEntity) getIntent().getSerializableExtra("KEY_BUNDLE_DATA");
        }
        // A missing config shows a template-expired toast and finishes the activity before any
        // listener or back callback is installed.
        if (styleConfig == null) {
            Toast.makeText(this, "该模版已失效，请更换其他模版", Toast.LENGTH_SHORT).show();
            this.finish();
            return;
        }

        settingWidget.setMode(styleConfig.id);

        clickView.setOnClickListener(this);
        videoView.setOnVideoPlayedCallback(this);

        // Back first collapses an expanded panel and finishes the activity only when the panel is
        // already collapsed. Starting from the expanded state that initViews sets, it takes two
        // back presses to leave.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if(settingsExpanded){
                    TransitionManager.beginDelayedTransition(settingWidget);
                    TransitionManager.beginDelayedTransition(exampleCard);
                    settingWidget.getLayoutParams().height = 0;
                    settingWidget.requestLayout();
                    settingsExpanded = false;
                }else {
                    FuncTestAnimMakeActivity.this.finish();
                }
            }
        });
        // The panel opens expanded, matching settingsExpanded = true, so the first tap on
        // clickView collapses it.
        TransitionManager.beginDelayedTransition(settingWidget);
        TransitionManager.beginDelayedTransition(exampleCard);
        settingWidget.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        settingWidget.requestLayout();
        settingsExpanded = true;
    }

    @Override
    public final void releaseData() {
    }

    /**
     * When the flag is true, audio playback in AudioRecordUtils and every AudioPlayViewManager
     * player are stopped, so the video does not play over audio. A false flag does nothing.
     */
    @Override
    public final void onPlayStateChanged(boolean fullScreen) {
        if (fullScreen) {
            //停止音频播放
            AudioRecordUtils instance = AudioRecordUtils.getInstance(this);
            if (instance.getIsAudioPlay()) {
                instance.stopAudioPlay();
            }
            AudioPlayViewManager.getInstance().stopAll();
        }
    }
}
