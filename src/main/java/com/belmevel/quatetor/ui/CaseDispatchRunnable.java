/*
 * Runs one of many small actions chosen by caseId, and each branch casts target to the type that
 * case expects. Most cases show a toast, change view visibility or start a short fade. Cases 4, 5,
 * 8, 9 and 10 leave what happens after the animation to their listeners. Case 21 makes a blocking
 * HTTP call, so on Android that runnable has to run off the main thread. Any caseId without its
 * own branch, including 7 and anything above 28, casts target to BaseBindActivity and hides its
 * loading view.
 */
package com.belmevel.quatetor.ui;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import app.base.BaseRecyclerAdapter;
import app.core.AppContext;
import app.guide.GuideFragment;
import app.guide.LottieEndListener;
import app.guide.GuideGenderFragment;
import app.guide.GuideSimpleFragment;
import app.guide.GuideSimpleFragment.FadeOutListener;
import app.guide.GuideVideoFragment3;
import app.guide.LottieFinishListener;
import app.guide.PrintAnimCallback;
import app.lifecycle.ReplaceOrderCallback;
import app.renewal.RenewalFragment;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.ui.fragments.PollRunnable;
import com.belmevel.quatetor.ui.guide.SecondLorbeVikGuideActivity;
import com.belmevel.quatetor.ui.guide.SecondPersonGuideActivity;
import com.belmevel.quatetor.ui.guide.SecondPlayGuideActivity;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.entities.FileDownParam;
import com.belmevel.baselib.manager.LoadingHolder;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.pop.PopSelectCornerVideoPreview;
import com.belmevel.baselib.utils.AudioRecordUtils;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.ViewAnimatorHelper;
import com.belmevel.baselib.widgets.QuateTorControlVideoView;
import com.belmevel.libaibless.ui.LorbeVikPlayActivity;
import com.belmevel.libaimuscle.viewmodel.LorveBexViewModel;
import com.belmevel.libaimuscle.viewmodel.RetryUploadCallback;
import com.belmevel.libaimusic.ui.fragment.BeltaRaFragment;

import java.io.InputStream;

import kotlin.jvm.functions.Function0;

import okhttp3.Request;
import okhttp3.Response;

// 通用 Runnable，按 caseId 分派到对应的处理逻辑
public final class CaseDispatchRunnable implements Runnable {
    /**
     * Picks the branch in run; the value decides both the action and the type target is cast to.
     */
    public final int caseId;

    /**
     * Receiver of the action; a type that does not match the case throws ClassCastException when
     * run is called.
     */
    public final Object target;

    public CaseDispatchRunnable(final int caseId, final Object target) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (caseId) {
            case 0:
                final AiViDuImgVideoActivity activity11 = (AiViDuImgVideoActivity) target;
                Toast.makeText(activity11, "任务检索失败，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            case 1:
                final MivoViaPlayActivity activity10 = (MivoViaPlayActivity) target;
                // Case 1 hides the share and save buttons together and does not show them again
                // here.
                activity10.shareButton.setVisibility(View.GONE);
                activity10.saveButton.setVisibility(View.GONE);
                return;
            case 2:
                final VideoScheduleDeleteListener listener10 = (VideoScheduleDeleteListener) target;
                Toast.makeText(listener10.activity, "记录删除失败，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            case 3:
                final ChatActivity activity9 = (ChatActivity) target;
                // Case 3 jumps the chat scroll view to the end of its content.
                activity9.binding.scrollView.fullScroll(View.FOCUS_DOWN);
                return;
            case 4:
                final ChatToolsActivity activity8 = (ChatToolsActivity) target;
                // Case 4 fades the whole root layout from fully opaque to transparent over 300 ms;
                // what follows is left to ChatToolsActivity.AnimationEndAdapter.
                AlphaAnimation fadeOut = new AlphaAnimation(1f, 0.0f);
                fadeOut.setDuration(300L);
                fadeOut.setAnimationListener(new ChatToolsActivity.AnimationEndAdapter());
                activity8.binding.rootLayout.startAnimation(fadeOut);
                return;
            case 5:
                final VipPayActivity activity7 = (VipPayActivity) target;
                // The button is made visible before the animator starts so the 0→1 fade can be
                // seen; the fade lasts 200 ms and the scale keyframes 1.0, 1.1, 1.1, 1.0 last 500
                // ms.
                activity7.binding.payButton.setVisibility(View.VISIBLE);
                // 动画序列：显示 → 缩放
                ViewAnimatorHelper animator = new ViewAnimatorHelper();
                animator.init(activity7);
                animator.target = activity7.binding.payButton;
                animator.addAlphaAnimator(200, 0f, 1f);    // 淡入
                animator.addScaleAnimator(500, 1.0f, 1.1f, 1.1f, 1.0f);// 脉冲
                animator.interpolator = new LinearInterpolator();
                animator.startAnimation(0);
                return;
            case 6:
                final PollRunnable runnable4 = (PollRunnable) target;
                // Case 6 stops the printing effect and puts the caret at the end. It then copies
                // the current text into pendingText and sets it again with setTextNow, so the
                // caret ends after the last character, at 12 for a 12-character text.
                runnable4.fragment.inputEdit.stopPrinting();
                runnable4.fragment.inputEdit.setSelection(runnable4.fragment.inputEdit.getText().toString().length());
                runnable4.fragment.inputEdit.requestFocus();
                UserManage.recordFuncUse(UserManage.funcIdTextDraw);
                runnable4.fragment.pendingText = runnable4.fragment.inputEdit.getText().toString();
                runnable4.fragment.inputEdit.setTextNow(runnable4.fragment.pendingText);
                runnable4.fragment.inputEdit.setSelection(runnable4.fragment.pendingText.length());
                return;
            case 8:
                // Cases 8, 9 and 10 use the same pattern: a 200 ms alpha fade from 1 to 0 on a
                // Lottie view, with a listener for each fragment deciding what comes next.
                final GuideFragment fragment2 = (GuideFragment) target;
                // 仅通过 alpha 渐变移除 Lottie
                ViewAnimatorHelper animator2 = new ViewAnimatorHelper();
                animator2.init(fragment2.context);
                animator2.target = (LottieAnimationView) fragment2.binding.animationView;
                animator2.addAlphaAnimator(200, 1.0f, 0.0f); // 仅 alpha 渐变 1→0
                animator2.listener = new LottieEndListener(fragment2);
                animator2.startAnimation(0);
                return;
            case 9:
                final GuideSimpleFragment fragment = (GuideSimpleFragment) target;
                ViewAnimatorHelper animator1 = new ViewAnimatorHelper();
                animator1.init(fragment.context);
                animator1.target = (LottieAnimationView) fragment.binding.secondView;
                animator1.addAlphaAnimator(200, 1.0f, 0.0f); // 淡出动画
                animator1.listener = new FadeOutListener(fragment);
                animator1.startAnimation(0);
                return;
            case 10:
                final GuideVideoFragment3 fragment6 = (GuideVideoFragment3) target;
                // 仅 Lottie 淡出（alpha 1→0）
                ViewAnimatorHelper animator3 = new ViewAnimatorHelper();
                animator3.init(fragment6.context);
                animator3.target = (LottieAnimationView) fragment6.binding.animationView;
                animator3.addAlphaAnimator(200, 1.0f, 0.0f); // 仅 alpha 渐变 1→0
                animator3.listener = new LottieFinishListener(fragment6);
                animator3.startAnimation(0);
                return;
            case 11:
                final GuideGenderFragment guideGenderFragment = (GuideGenderFragment) target;
                // Case 11 simulates a tap on the right button, which runs its click listener as if
                // the user had pressed it.
                guideGenderFragment.binding.rightButton.performClick();
                return;
            case 12:
                final SecondLorbeVikGuideActivity listener9 = (SecondLorbeVikGuideActivity) target;
                // Cases 12 to 14 show the same press-again-to-exit toast on three guide
                // activities; the toast alone does not close anything.
                Toast.makeText(listener9, "再按一次退出", Toast.LENGTH_SHORT).show();
                return;
            case 13:
                final SecondPersonGuideActivity listener8 = (SecondPersonGuideActivity) target;
                Toast.makeText(listener8, "再按一次退出", Toast.LENGTH_SHORT).show();
                return;
            case 14:
                final SecondPlayGuideActivity listener7 = (SecondPlayGuideActivity) target;
                Toast.makeText(listener7, "再按一次退出", Toast.LENGTH_SHORT).show();
                return;
            case 15:
                final RenewalFragment fragment5 = (RenewalFragment) target;
                // Case 15 puts the renewal fragment into the cancel-auto-renew state: new header
                // text, icon shown, body text and options row hidden.
                fragment5.binding.headerText.setText("取消自动续费");
                fragment5.binding.iconImage.setVisibility(View.VISIBLE);
                fragment5.binding.bodyText.setVisibility(View.GONE);
                fragment5.binding.optionsRow.setVisibility(View.GONE);
                return;
            case 16:
                final BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) target;
                // Case 16 reports one item inserted at position 0; the item must already be in the
                // adapter's data when this runs.
                adapter.notifyItemRangeInserted(0, 1);
                return;
            case 17:
                final Function0 function0 = (Function0) target;
                // Case 17 just invokes the Kotlin Function0 and drops its return value.
                function0.invoke();
                return;
            case 18:
                final LoadingHolder loadingHolder = (LoadingHolder) target;
                loadingHolder.loadingView.dismiss();
                return;
            case 19:
                final PopSelectCornerVideoPreview listener6 = (PopSelectCornerVideoPreview) target;
                listener6.loadingView.setVisibility(View.GONE);
                Toast.makeText(listener6.context, "视频加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            case 20:
                final AudioRecordUtils audioRecordUtils = (AudioRecordUtils) target;
                AudioRecordUtils.releaseRecorder(audioRecordUtils);
                return;
            case 21:
                final FileDownParam downParam = (FileDownParam) target;
                try {
                    // Case 21 builds a GET request for the download URL; execute() blocks the
                    // calling thread, and try-with-resources closes the response once writing is
                    // done.
                    Request request = new Request.Builder()
                            .url(downParam.getUrl())
                            .get()
                            .build();

                    try (Response response = DataService.getOkHttpClient().newCall(request).execute()) {
                        // The body stream goes to FileUtils.writeDownloadStream together with the
                        // current activity, the param and its file-write callback.
                        InputStream inputStream = response.body().byteStream();

                        // 将流写入文件
                        FileUtils.writeDownloadStream(AppContext.getCurrentActivity(), downParam, inputStream,
                                downParam.getOnFileWriteCallback());

                    }
                } catch (Exception e) {
                    e.getMessage();
                    e.printStackTrace();
                    // Any exception from the request or the write is passed to the same callback
                    // through onDownloadError with the exception message, which may be null.
                    downParam.getOnFileWriteCallback().onDownloadError(e.getMessage(), downParam);
                }
                return;
            case 22:
                final ReplaceOrderCallback callback2 = (ReplaceOrderCallback) target;
                // Case 22 clears replaceResult with setValue, which LiveData allows only on the
                // main thread, so this case must run there.
                callback2.viewModel.replaceResult.setValue(null);
                return;
            case 23:
                final QuateTorControlVideoView videoView = (QuateTorControlVideoView) target;
                // Case 23: if the user has played a video before, both the first-frame image and
                // the play icon are hidden; otherwise only the play icon is shown and the
                // first-frame image is left as it is.
                if (UserManage.getUserBean().hadIsVideoPlay) {// 首次播放过了
                    videoView.firstFrameImage.setVisibility(View.GONE);
                    videoView.playImage.setVisibility(View.GONE);
                } else {
                    videoView.playImage.setVisibility(View.VISIBLE);
                }
                return;
            case 24:
                final LorbeVikPlayActivity activity6 = (LorbeVikPlayActivity) target;
                activity6.downloadFailedView.setVisibility(View.GONE);
                return;
            case 25:
                final LorveBexViewModel lorveBexViewModel$2 = (LorveBexViewModel) target;
                // Cases 25 and 26 use postValue, which works from any thread; they post null and
                // "" respectively.
                lorveBexViewModel$2.recordLiveData.postValue(null);
                return;
            case 26:
                final RetryUploadCallback callback1 = (RetryUploadCallback) target;
                callback1.viewModel.messageLiveData.postValue("");
                return;
            case 27:
                final BeltaRaFragment fragment1 = (BeltaRaFragment) target;
                // Case 27 clears the input text at once with setTextNow.
                fragment1.inputText.setTextNow("");
                return;
            case 28:
                final BeltaRaFragment listener5 = (BeltaRaFragment) target;
                Toast.makeText(listener5.context, "内容审核失败，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            default:
                final BaseBindActivity activity5 = (BaseBindActivity) target;
                // Fallback for every unlisted caseId: hides the loading view of a
                // BaseBindActivity.
                activity5.hideLoading();
                return;
        }
    }
}
