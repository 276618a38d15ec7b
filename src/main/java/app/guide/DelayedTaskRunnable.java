/*
 * Runs one of many small deferred UI actions, chosen by an integer code, so callers can post a
 * single Runnable type to a Handler with a delay. The constructor stores the code and a target
 * object, and run() casts the target to whatever class that code expects, so a code paired with
 * the wrong target throws ClassCastException. Codes 0–2 fade a Lottie view out over 200 ms and
 * hand off to an end listener. Other codes toggle visibility, set or post LiveData values, show
 * toasts or loading views. Any code without its own case starts the target as a ValueAnimator.
 */
package app.guide;

import android.animation.ValueAnimator;
import com.belmevel.libpicdance.viewmodel.AiZaltaRelViewModel.GenerationCallback;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Toast;

import app.base.BaseFragment;
import app.mivovia.LoadingHolder;
import app.audio.AudioPlayCallback;
import app.music.MusicListCallback;

import bless.ui.BlessVoiceDialog;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.ui.guide.SecondAiMosaicEnhanceGuideActivity;
import com.belmevel.quatetor.ui.guide.SecondPhotoSingGuideActivity;
import com.belmevel.quatetor.ui.guide.SecondPowerPointGuideActivity;
import com.belmevel.quatetor.viewmodel.ImageAuditCallback;
import com.belmevel.quatetor.widgets.QuateTorBgmVoiceSelectWidget;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.AudioRecordUtils;
import com.belmevel.baselib.utils.ViewAnimatorHelper;
import com.belmevel.baselib.widgets.QuateTorPointsView;
import com.belmevel.baselib.widgets.QuateTorVoiceButton;
import com.belmevel.baselib.widgets.LoadingPopView;
import com.belmevel.libaimuscle.viewmodel.LorveBexViewModel;
import com.belmevel.libaimuscle.viewmodel.RetryUploadCallback;
import com.belmevel.libaimusic.ui.BeltaRaInspirationActivity;
import com.belmevel.libaimusic.ui.fragment.BeltaRaFragment;
import com.belmevel.libaimusic.viewmodel.BeltaRaPlayViewModel;
import com.belmevel.libaipicmosaic.PelviNorActivity;
import com.belmevel.libimgvideo.ui.fragment.DoubleImgVideoFragment;
import com.belmevel.libpicdance.ui.AiZaltaRelPlayActivity;
import com.lorvozo.libaippt.entities.AiPPTTaskEntity;
import com.lorvozo.libaippt.ui.fragment.AiPPTHistoryFragment;

import java.util.ArrayList;

public final class DelayedTaskRunnable implements Runnable {
    /**
     * Selects the branch in run(). Each value from 0 to 24 has its own case, and any other value
     * falls to the default.
     */
    public final int type;
    /**
     * Receiver of the action. Its runtime class must match the cast in the chosen case.
     */
    public final Object target;

    public DelayedTaskRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void run() {
        switch (type) {
            // Posted by GuideFragment2.initViews 1500 ms after setup. It fades the fragment's
            // Lottie view from alpha 1 to 0 in 200 ms, and GuideFragmentAnimEndListener takes over
            // when the fade ends.
            case 0: {
                GuideFragment2 fragment = (GuideFragment2) target;
                ViewAnimatorHelper helper = new ViewAnimatorHelper();
                helper.init(fragment.context);
                helper.target = (LottieAnimationView) fragment.binding.viewThree;
                helper.addAlphaAnimator(200, 1.0f, 0.0f);
                helper.listener = new GuideFragmentAnimEndListener(fragment);
                helper.startAnimation(0);
                return;
            }
            // Same 200 ms fade-out as case 0, applied to AiSelectFragment's firstImage, with that
            // fragment's HideAnimationListener handling the end.
            case 1: {
                AiSelectFragment fragment = (AiSelectFragment) target;
                ViewAnimatorHelper helper = new ViewAnimatorHelper();
                helper.init(fragment.context);
                helper.target = (LottieAnimationView) fragment.binding.firstImage;
                helper.addAlphaAnimator(200, 1.0f, 0.0f);
                helper.listener = new AiSelectFragment.HideAnimationListener(fragment);
                helper.startAnimation(0);
                return;
            }
            // Same 200 ms fade-out, applied to FeatureSelectFragment's animationView, with
            // LottieHideListener handling the end.
            case 2: {
                FeatureSelectFragment fragment = (FeatureSelectFragment) target;
                ViewAnimatorHelper helper = new ViewAnimatorHelper();
                helper.init(fragment.context);
                helper.target = (LottieAnimationView) fragment.binding.animationView;
                helper.addAlphaAnimator(200, 1.0f, 0.0f);
                helper.listener = new LottieHideListener(fragment);
                helper.startAnimation(0);
                return;
            }
            // Cases 3 to 5 show the same short toast, each on the activity held by a different
            // guide activity's back-pressed callback.
            case 3:
                Toast.makeText(((SecondAiMosaicEnhanceGuideActivity.BackPressedCallback) target).activity, "再按一次退出", Toast.LENGTH_SHORT).show();
                return;
            case 4:
                Toast.makeText(((SecondPhotoSingGuideActivity.BackPressedCallback) target).activity, "再按一次退出", Toast.LENGTH_SHORT).show();
                return;
            case 5:
                Toast.makeText(((SecondPowerPointGuideActivity.BackPressedCallback) target).activity, "再按一次退出", Toast.LENGTH_SHORT).show();
                return;
            // postValue hands the null to the main thread, so this case does not itself need to
            // run on the main looper.
            case 6:
                ((ImageAuditCallback) target).viewModel.jsonLiveData.postValue(null);
                return;
            case 7: {
                QuateTorBgmVoiceSelectWidget widget = (QuateTorBgmVoiceSelectWidget) target;
                widget.voiceNameText.setText(widget.voiceEntity.description);
                return;
            }
            // Case 8 reuses the activity's own loading display; case 18 does the same through
            // PelviNorActivity.showLoadingPop.
            case 8: {
                BaseBindActivity activity = (BaseBindActivity) target;
                activity.showLoading();
                return;
            }
            case 9:
                ((AudioPlayCallback) target).player.updatePlayIcon(false);
                return;
            // Clears the loading flag and swaps the loading image for the count text. The flag is
            // set first, so it already reads false while the views change.
            case 10: {
                QuateTorPointsView view = (QuateTorPointsView) target;
                view.loading = false;
                view.countText.setVisibility(View.VISIBLE);
                view.loadImage.setVisibility(View.GONE);
                return;
            }
            // The pop window is shown every time this runs, but recording starts only while
            // recordPending is false. Setting the flag afterwards stops a second run from starting
            // another recording.
            case 11: {
                QuateTorVoiceButton button = (QuateTorVoiceButton) target;
                button.popWidget.showPopupWindow();
                if (!button.recordPending) {
                    AudioRecordUtils utils = AudioRecordUtils.getInstance(button.getContext());
                    button.recordUtils = utils;
                    utils.startRecordAudio();
                    button.recordPending = true;
                    return;
                }
                return;
            }
            case 12:
                ((BlessVoiceDialog) target).loadingLayout.setVisibility(View.GONE);
                return;
            // LiveData.setValue must be called on the main thread, so cases 13, 14, 17 and 23 rely
            // on this task being posted to a main-looper Handler.
            case 13:
                ((LorveBexViewModel) target).deleteResult.setValue(false);
                return;
            case 14:
                ((RetryUploadCallback) target).viewModel.messageLiveData.setValue("");
                return;
            case 15: {
                BeltaRaInspirationActivity activity = (BeltaRaInspirationActivity) target;
                MediaPlayer mediaPlayer = activity.mediaPlayer;
                // The position is read only while a player exists, is playing and the activity is
                // not loading. When any of these fails, nothing is posted again.
                if (mediaPlayer != null && mediaPlayer.isPlaying() && !activity.isLoading) {
                    int currentPosition = activity.mediaPlayer.getCurrentPosition();
                    activity.binding.seekBar.setProgress(currentPosition);
                    activity.binding.tvCurrentTime.setText(activity.formatTime(currentPosition));
                    // Posts the activity's progressUpdater after 500 ms. For example, at position
                    // 12000 the seek bar is set to 12000 and the label shows formatTime(12000).
                    activity.handler.postDelayed(activity.progressUpdater, 500L);
                    return;
                }
                return;
            }
            case 16:
                ((BeltaRaFragment) target).sendButton.setEnabled(true);
                return;
            case 17:
                ((BeltaRaPlayViewModel) target).musicDetailLiveData.setValue(null);
                return;
            case 18: {
                PelviNorActivity activity = (PelviNorActivity) target;
                activity.showLoadingPop();
                return;
            }
            case 19:
                ((LoadingHolder) target).loadingView.dismiss();
                return;
            // Swaps the host's loading layout for its error layout.
            case 20: {
                MusicListCallback callback = (MusicListCallback) target;
                callback.host.loadingLayout.setVisibility(View.GONE);
                callback.host.errorLayout.setVisibility(View.VISIBLE);
                return;
            }
            case 21: {
                BaseFragment fragment = (DoubleImgVideoFragment) target;
                Toast.makeText(fragment.context, "任务检索失败，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            }
            // Hides both the save layout and the share layout on the play activity.
            case 22: {
                AiZaltaRelPlayActivity activity = (AiZaltaRelPlayActivity) target;
                activity.saveLayout.setVisibility(View.GONE);
                activity.shareLayout.setVisibility(View.GONE);
                return;
            }
            // Replaces the adapter's data with a one-item list. Its cover path comes from the
            // current user bean, its title is a fixed string, and it is marked successful.
            case 24: {
                AiPPTHistoryFragment fragment = (AiPPTHistoryFragment) target;
                ArrayList<AiPPTTaskEntity> list = new ArrayList<>();
                AiPPTTaskEntity entity = new AiPPTTaskEntity();
                entity.coverUrl = UserManage.getUserBean().aiPptFuncTestImgPath;
                entity.title = "我的 PPT";
                entity.setSuccess();
                list.add(entity);
                fragment.adapter.setData(list);
                return;
            }
            // The loading flag is set synchronously, while the null result is posted. When this
            // runs on the main thread, observers therefore see loading end before the result is
            // cleared.
            case 23: {
                GenerationCallback callback = (GenerationCallback) target;
                callback.viewModel.loadingData.setValue(false);
                callback.viewModel.resultData.postValue(null);
                return;
            }
            // Reached for any type outside 0–24, so the target must be a ValueAnimator.
            default:
                ((ValueAnimator) target).start();
                return;
        }
    }
}
