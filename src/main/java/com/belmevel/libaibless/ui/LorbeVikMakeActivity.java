/*
 * Screen for making a blessing from an example template: a video card shows the example, and a
 * collapsible settings panel holds a voice and background music prefilled from it.
 * inflateContentView builds the binding, and initViews reads the example from the intent, fills
 * the defaults, wires the listeners and opens the panel. The expanded flag is shared by the click
 * handler, the back callback and collapseSettings, and is always changed together with the panel
 * height. Video and audio callbacks stop each other, so only one source keeps sounding. Permission
 * results are passed on to the record view of the settings dialog.
 */
package com.belmevel.libaibless.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.lorbevik.ui.LorbeVikLayoutBinding;
import lorbevik.task.LorbeVikTaskHelper;
import app.lorrotor.HomeTab;

import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.AudioPlayViewManager;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.baselib.utils.AudioRecordUtils;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.baselib.widgets.QuateTorControlVideoView;
import com.belmevel.baselib.widgets.QuateTorTopBarView;
import com.belmevel.libaibless.R;
import com.belmevel.libaibless.entities.LorbeVikExampleEntity;
import com.belmevel.libaibless.entities.LorbeVikVoiceBgmEntity;
import com.belmevel.libaibless.widgets.LorbeVikSettingWidget;
import com.belmevel.libaibless.widgets.AudioRecordView;

public class LorbeVikMakeActivity extends BaseBindActivity<BasePresenter> implements QuateTorTopBarView.OnHistorySkipListener, QuateTorControlVideoView.OnVideoPlayedListener, LorbeVikSettingWidget.OnDialogShowCallback {
    public CardView cardExample;
    public QuateTorControlVideoView videoView;
    /**
     * True while the settings panel is at WRAP_CONTENT height and false while it is at 0; the back
     * handler and the bornClickView click both read it to decide whether to collapse or expand.
     */
    public boolean expanded;
    public View bornClickView;
    public LorbeVikExampleEntity exampleEntity;
    public FunnelEventReporter manager;
    public LorbeVikSettingWidget settingWidget;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    public LorbeVikLayoutBinding binding;

    @Override
    public final View inflateContentView() {
        // The view is inflated with no parent; the root must be a ConstraintLayout because it is
        // cast to one once every child is found.
        View root = getLayoutInflater().inflate(R.layout.activity_ai_bless_make, null, false);
        // id always holds the last id looked up, so if a lookup fails the exception names that
        // view; for example, if card_example is absent, id is still R.id.card_example when the
        // throw is reached.
        int id = R.id.ai_bless_settings;
        LorbeVikSettingWidget widget = (LorbeVikSettingWidget) ViewFinder.findChildViewById(id, root);
        if (widget != null) {
            id = R.id.ai_box_video_view;
            QuateTorControlVideoView controlVideoView = (QuateTorControlVideoView) ViewFinder.findChildViewById(id, root);
            if (controlVideoView != null) {
                id = R.id.ai_top_bar;
                QuateTorTopBarView topBarView = (QuateTorTopBarView) ViewFinder.findChildViewById(id, root);
                if (topBarView != null) {
                    id = R.id.card_example;
                    CardView cardView = (CardView) ViewFinder.findChildViewById(id, root);
                    if (cardView != null) {
                        id = R.id.tv_go_born;
                        TextView goBornText = (TextView) ViewFinder.findChildViewById(id, root);
                        if (goBornText != null) {
                            id = R.id.view_born_click;
                            View contentView = ViewFinder.findChildViewById(id, root);
                            if (contentView != null) {
                                id = R.id.view_bottom_bg;
                                // view_bottom_bg is only checked for presence and is not passed to
                                // the binding.
                                if (ViewFinder.findChildViewById(id, root) != null) {
                                    ConstraintLayout layout = (ConstraintLayout) root;
                                    binding = new LorbeVikLayoutBinding(layout, widget, controlVideoView, topBarView, cardView, contentView);
                                    return layout;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public final void initViews() {
        manager = FunnelEventReporter.getInstance();
        // Both the enter and the expose events are reported with type 3 each time initViews runs,
        // before the example is checked.
        manager.reportEvent(3, FunnelEventReporter.BLESS_MAKE_ENTER);
        manager.reportEvent(3, FunnelEventReporter.BLESS_MAKE_EXPOSE);
        binding.topBarView.setOnHistorySkipListener(this);
        cardExample = binding.cardView;
        videoView = binding.controlVideoView;
        bornClickView = binding.contentView;
        settingWidget = binding.settingWidget;

        // API 33 and up use the typed getSerializableExtra overload; older versions use the
        // untyped one with a cast.
        if (Build.VERSION.SDK_INT >= 33) {
            exampleEntity = getIntent().getSerializableExtra("KEY_BUNDLE_DATA", LorbeVikExampleEntity.class);
        } else {
            exampleEntity = (LorbeVikExampleEntity) getIntent().getSerializableExtra("KEY_BUNDLE_DATA");
        }
        // A missing example shows a toast and finishes before any listener is wired; onResume then
        // returns early because exampleEntity stays null.
        if (exampleEntity == null) {
            Toast.makeText(this, "该模版已失效，请更换其他模版", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        settingWidget.setExample(exampleEntity);
        settingWidget.resetVoiceToSelf();
        // default timbre taken from the example
        settingWidget.selectedTimbre = new LorbeVikVoiceBgmEntity.TimbresDTO();
        settingWidget.selectedTimbre.id = settingWidget.example.id;
        settingWidget.selectedTimbre.setDefaultAudioType();
        settingWidget.selectedTimbre.voiceContent = settingWidget.example.description;
        settingWidget.selectedTimbre.icon = settingWidget.example.timberIcon;
        settingWidget.selectedTimbre.audioUrl = settingWidget.example.audioUrl;
        settingWidget.showVoice(settingWidget.selectedTimbre);
        // default background music taken from the example
        settingWidget.selectedBgm = new LorbeVikVoiceBgmEntity.BagAudiosDTO();
        settingWidget.selectedBgm.id = settingWidget.example.bagAudioId;
        settingWidget.selectedBgm.audioUrl = settingWidget.example.bagAudioUrl;
        settingWidget.selectedBgm.description = settingWidget.example.bagAudioTitle;
        settingWidget.showBgm(settingWidget.selectedBgm);
        bornClickView.setOnClickListener(this);
        videoView.setOnVideoPlayedCallback(this);
        settingWidget.setOnDialogShowCallback(this);
        // Back collapses an expanded panel first; only a second back press, with the panel
        // collapsed, finishes the activity.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                if (expanded) {
                    collapseSettings();
                    return;
                }
                finish();
            }
        });
        // Starting delayed transitions on both the widget and the card before changing the height
        // animates the resize of both; the screen therefore opens with the panel expanded.
        TransitionManager.beginDelayedTransition(settingWidget);
        TransitionManager.beginDelayedTransition(cardExample);
        settingWidget.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        settingWidget.requestLayout();
        expanded = true;
    }


    @Override
    public final void onResume() {
        super.onResume();
        // Without a network the method returns right after the toast, so no video is played, the
        // holder is not set and no audio callback is registered.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
            return;
        }
        if (exampleEntity == null) {
            return;
        }
        videoView.playVideo(exampleEntity.videoUrl);
        // The first-frame image is shown and loaded over the video while playback starts.
        videoView.firstFrameImage.setVisibility(View.VISIBLE);
        ImageLoader.loadImageWithCacheFlag(videoView.getContext(), videoView.firstFrameImage, exampleEntity.imgUrl, true);
        // The static holder lets other code reach the current widget; onDestroy clears it only if
        // it still points at this widget.
        LorbeVikTaskHelper.settingWidgetHolder = settingWidget;
        if (settingWidget.makeDialog != null) {
            // A record view left in the dialog is reset each time the screen resumes.
            settingWidget.makeDialog.recordView.reset();
        }
        AudioRecordUtils instance = AudioRecordUtils.getInstance(this);
        // When recorded audio starts playing, any playing video is paused; onPlayStateChanged does
        // the reverse for video.
        instance.setOnAudioPlayedCallback(new AudioRecordUtils.PlayingStateCallback() {
            @Override
            public final void onPlayingChanged(boolean isPlaying) {
                if (isPlaying) {
                    if (videoView.getIsVideoPlay()) {
                        videoView.pausePlayback();
                    }
                }
            }
        });
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Playback is stopped and the singleton's callback is cleared on pause, so the singleton
        // no longer refers to this activity's video view.
        settingWidget.stopPlayback();
        AudioRecordUtils.getInstance(this).setOnAudioPlayedCallback(null);
    }

    @Override
    public void onDestroy() {
        if (LorbeVikTaskHelper.settingWidgetHolder == settingWidget) {
            LorbeVikTaskHelper.settingWidgetHolder = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View clickView) {
        super.onClick(clickView);
        // Only bornClickView toggles the panel, and only while a network is available.
        if (clickView == bornClickView) {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
                return;
            }
            if (expanded) {
                collapseSettings();
            } else {
                TransitionManager.beginDelayedTransition(settingWidget);
                TransitionManager.beginDelayedTransition(cardExample);
                settingWidget.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                settingWidget.requestLayout();
                expanded = true;
            }
        }
    }

    /**
     * Height 0 hides the panel, and stopPlayback stops any preview that would otherwise keep
     * playing out of sight.
     */
    public final void collapseSettings() {
        TransitionManager.beginDelayedTransition(settingWidget);
        TransitionManager.beginDelayedTransition(cardExample);
        settingWidget.getLayoutParams().height = 0;
        settingWidget.requestLayout();
        expanded = false;
        settingWidget.stopPlayback();
    }

    @Override
    public final void onHistorySkip() {
        // Opens the history screen on the AI blessing tab.
        ActionRouter.getInstance().openHistory(HomeTab.AI_BLESSING.id);
    }

    @Override
    public final void onPlayStateChanged(boolean isPlaying) {
        // When the video starts, any AudioRecordUtils playback is stopped and every
        // AudioPlayViewManager player is stopped.
        if (isPlaying) {
            AudioRecordUtils instance = AudioRecordUtils.getInstance(this);
            if (instance.getIsAudioPlay()) {
                instance.stopAudioPlay();
            }
            AudioPlayViewManager.getInstance().stopAll();
        }
    }

    @Override
    public final void onActivityResult(int permission, int grantResult, Intent stringArray) {
        super.onActivityResult(permission, grantResult, stringArray);
        if (settingWidget.makeDialog != null) {
            AudioRecordView recordView = settingWidget.makeDialog.recordView;
            if (permission == 1001) {
                if (recordView.getContext().checkSelfPermission("android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
                    recordView.startRecording();
                }
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int permission, String[] stringArray, int[] grantResult) {
        super.onRequestPermissionsResult(permission, stringArray, grantResult);
        if (settingWidget.makeDialog != null) {
            AudioRecordView recordView = settingWidget.makeDialog.recordView;
            // The permission tip shown by the record view is dismissed before the result is
            // handled.
            if (recordView.permissionTip != null) {
                recordView.permissionTip.dismiss();
            }
            if (permission == 1001) {
                if (recordView.getContext().checkSelfPermission("android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
                    recordView.startRecording();
                } else {
                    // A denial is stored through SpConfig here; onActivityResult does not record
                    // denials.
                    SpConfig.markStorePermissionRecordDenied();
                }
            }
        }
    }

    @Override
    public final void initData() {}

    @Override
    public final void releaseData() {}
}
