/*
 * A single Runnable carrying a kind code and an untyped target. run() casts the target to the
 * class that kind expects and performs one small UI or data step, so a kind paired with the wrong
 * target throws ClassCastException. Kinds 0, 1 and 3 fade a guide page's animation view from alpha
 * 1 to 0 and hand the end to a page-specific listener. Other kinds show toasts, hide layouts,
 * clear live data, start a download or reset a player. Any kind outside 0 to 18 takes the default
 * branch, which scrolls an answer page to its bottom.
 */
package app.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.ui.fragments.DispatchRunnable;
import com.belmevel.quatetor.ui.guide.GuidePhotosToLifeActivity;
import com.belmevel.quatetor.ui.guide.SecondGuideActivity;
import com.belmevel.quatetor.ui.SwitchActionRunnable;
import com.belmevel.quatetor.widgets.QuateTorBgmVoiceSelectWidget;
import com.belmevel.quatetor.widgets.QuateTorPersonalCenterFuncContainer;
import com.belmevel.baselib.R;
import com.belmevel.baselib.entities.FileDownParam;
import com.belmevel.baselib.ui.WebPageActivity;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.ViewAnimatorHelper;
import com.belmevel.baselib.widgets.QuateTorDragListenWidget;
import com.belmevel.baselib.widgets.QuateTorVideoView;
import com.belmevel.quatetor.viewmodel.ImageAuditCallback;
import com.belmevel.libaibless.ui.LorbeVikPlayActivity;
import com.belmevel.libaimuscle.viewmodel.LorveBexViewModel;
import com.belmevel.libaipicmosaic.PelviNorActivity;
import com.belmevel.libimgvideo.ui.AiImgVideoPlayActivity;
import com.belmevel.libpicdance.ui.AiZaltaRelPlayActivity;
import com.lorvozo.libaippt.ui.AiPowerPointAnswerActivity;
import app.order.SubscribeDataPresenter;
import app.renewal.RenewalFragment;

public final class ViewActionTask implements Runnable {
    /**
     * Selects the switch case in run and so decides which class target must be.
     */
    public final int kind;
    public final Object target;

    public ViewActionTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Starts GuideLoadFragment's reveal chain: the lottie view fades out, and
            // PrintRevealListener then shows the content and starts printing.
            case 0: {
                final GuideLoadFragment self = (GuideLoadFragment) target;
                ViewAnimatorHelper h = new ViewAnimatorHelper();
                h.init(self.context);
                h.target = self.binding.lottieView;
                h.addAlphaAnimator(200, 1f, 0f);
                h.listener = new PrintRevealListener(self);
                h.startAnimation(0);
                break;
            }
            // Same fade-out for GuideVideoFragment, ending in its LottieEndListener.
            case 1: {
                final GuideVideoFragment self = (GuideVideoFragment) target;
                ViewAnimatorHelper h = new ViewAnimatorHelper();
                h.init(self.context);
                h.target = (LottieAnimationView) self.binding.animationView;
                h.addAlphaAnimator(200, 1f, 0f);
                h.listener = new GuideVideoFragment.LottieEndListener(self);
                h.startAnimation(0);
                break;
            }
            case 2: {
                // Cases 2 and 4 show the same short toast; here the target is the activity itself,
                // while case 4 uses the outer activity held by an ExitBackCallback.
                Toast.makeText((GuidePhotosToLifeActivity) target, "再按一次退出", Toast.LENGTH_SHORT).show();
                break;
            }
            case 3: {
                // Posted by GuideVideoFragment4.initViews after 1500 ms; LottieHideListener takes
                // over when the fade ends.
                final GuideVideoFragment4 self = (GuideVideoFragment4) target;
                ViewAnimatorHelper h = new ViewAnimatorHelper();
                h.init(self.context);
                h.target = (LottieAnimationView) self.binding.animationView;
                h.addAlphaAnimator(200, 1f, 0f);
                h.listener = new LottieHideListener(self);
                h.startAnimation(0);
                break;
            }
            case 4: {
                SecondGuideActivity.ExitBackCallback a = (SecondGuideActivity.ExitBackCallback) target;
                Toast.makeText(a.outer, "再按一次退出", Toast.LENGTH_SHORT).show();
                break;
            }
            case 5: {
                // Swaps the renew layout for the refund layout, then asks the presenter for the goods
                // with this fragment as the receiver (the lifetime VIP price the refund popup offers).
                RenewalFragment self = (RenewalFragment) target;
                self.binding.headerText.setText("申请退费");
                self.binding.bodyText.setVisibility(View.VISIBLE);
                self.binding.optionsRow.setVisibility(View.VISIBLE);
                self.binding.iconImage.setVisibility(View.GONE);
                ((SubscribeDataPresenter) self.getPresenter()).getGoodsList(self);
                break;
            }
            case 6: {
                ImageAuditCallback cb = (ImageAuditCallback) target;
                // Clears the view model's JSON live data; LiveData.setValue must run on the main
                // thread, so this task has to be run there.
                cb.viewModel.jsonLiveData.setValue(null);
                break;
            }
            case 7: {
                QuateTorBgmVoiceSelectWidget self = (QuateTorBgmVoiceSelectWidget) target;
                new com.google.gson.Gson().toJson(self.voiceEntity);
                self.voiceEntity.getIsNoBgmOrVoice();
                // The description is shown first; the no-voice branch below overwrites it with its
                // own label.
                self.voiceNameText.setText(self.voiceEntity.description);
                self.requestBgmList();
                // The flag picks which follow-up runnable is queued on voiceIcon's message queue,
                // so it runs after this task returns rather than inline.
                if (self.voiceEntity.getIsNoBgmOrVoice()) {
                    self.binding.voiceIcon.post(new SwitchActionRunnable(11, self));
                    self.voiceNameText.setText("不要配音");
                } else {
                    self.binding.voiceIcon.post(new DispatchRunnable(6, self));
                }
                break;
            }
            case 8: {
                final QuateTorPersonalCenterFuncContainer self = (QuateTorPersonalCenterFuncContainer) target;
                Toast.makeText(self.context, "文件及数据已删除", Toast.LENGTH_SHORT).show();
                break;
            }
            case 9: {
                // Here the target is the download parameter object itself, handed straight to
                // FileUtils.
                FileUtils.downloadFileParam((FileDownParam) target);
                break;
            }
            case 10: {
                ((WebPageActivity) target).hideLoading();
                break;
            }
            case 11: {
                ((QuateTorDragListenWidget) target).handler.removeCallbacksAndMessages(null);
                break;
            }
            case 12: {
                QuateTorVideoView self = (QuateTorVideoView) target;
                // Hides the first-frame image of the video view.
                self.getImgFirstFrame().setVisibility(View.GONE);
                break;
            }
            case 13: {
                LorbeVikPlayActivity self = (LorbeVikPlayActivity) target;
                // Cases 13 and 17 hide the share and save layouts of their respective play
                // activities.
                self.shareLayout.setVisibility(View.GONE);
                self.saveLayout.setVisibility(View.GONE);
                break;
            }
            case 14: {
                ((LorveBexViewModel) target).recordLiveData.setValue(null);
                break;
            }
            case 15: {
                // This target needs no work
                break;
            }
            case 16:
                PelviNorActivity a = (PelviNorActivity) target;
                a.showLoadingPop();
                break;
            case 17: {
                AiImgVideoPlayActivity self = (AiImgVideoPlayActivity) target;
                self.shareLayout.setVisibility(View.GONE);
                self.saveLayout.setVisibility(View.GONE);
                break;
            }
            case 18: {
                AiZaltaRelPlayActivity self = (AiZaltaRelPlayActivity) target;
                // Resets the player to its start: the play icon is shown, the progress and
                // auto-hide runnables are removed, isPlaying is cleared, and both the video and
                // the seek bar go back to zero.
                self.playPauseImage.setImageResource(R.mipmap.fullscreen_video_play);
                self.handler.removeCallbacks(self.progressRunnable);
                self.handler.removeCallbacks(self.hideControlsRunnable);
                self.isPlaying = false;
                self.videoView.seekTo(0);
                self.seekBar.setCurrentTimeAndProgress(0L);
                // Toolbars are shown only if they are hidden, so showToolbars is not called again
                // when they are already visible.
                if (!self.controlsVisible) {
                    self.showToolbars(true);
                }
                break;
            }
            // Reached by every kind not listed above, so those kinds must carry an
            // AiPowerPointAnswerActivity target.
            default: {
                AiPowerPointAnswerActivity self = (AiPowerPointAnswerActivity) target;
                ((NestedScrollView) self.binding.bodyView).fullScroll(View.FOCUS_DOWN);
                break;
            }
        }
    }
}
