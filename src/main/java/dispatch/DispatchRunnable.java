package dispatch;

import binding.FuncItemBinding;
import capture.CaptureCallbackHolder;
import capture.CaptureCompleter;
import capture.ImageCaptureHolder;
import config.WorkConfig;
import core.CaptureSession;
import androidx.camera.core.Logger;
import encoder.CodecBuffer;
import encoder.MediaCodecEncoder;
import future.MosaicTaskHandle;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import app.guide.AiStartLoadAnimListener;
import guide.OverlayAnimationListener;
import listener.FuncItemClickListener;
import model.WorkItem;
import app.lifecycle.OrderCheckCallback;
import relay.Dispatcher;
import session.StateCallback;
import state.Deferred;
import state.ResultCallback;
import state.ValueSource;
import strictmode.PolicyViolation;
import strictmode.StrictModeSettings;
import task.TaskFactory;
import androidx.camera.core.impl.utils.Threads;
import time.DateFormatter;
import work.WorkScheduler;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.hardware.camera2.CameraCaptureSession;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Range;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.util.Preconditions;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.AiFuncTestVideoScheduleActivity;
import com.belmevel.quatetor.ui.AiMixVideoScheduleActivity;
import com.belmevel.quatetor.ui.AiPicExampleDetailActivity;
import com.belmevel.quatetor.ui.MivoViaScheduleActivity;
import com.belmevel.quatetor.ui.FuncTestResetRunnable;
import com.belmevel.quatetor.ui.MixVideoScheduleRunnable;
import com.belmevel.quatetor.ui.PersonalCenterActivity;
import com.belmevel.quatetor.ui.ResultDispatchRunnable;
import com.belmevel.quatetor.ui.RetryDownloadCallback;
import com.belmevel.quatetor.ui.TextRotateTask;
import com.belmevel.quatetor.ui.fragments.AiDrawingFragment;
import com.belmevel.quatetor.ui.guide.GuideAiStartLoadActivity;
import com.belmevel.quatetor.ui.test.FuncTestActivity;
import com.belmevel.quatetor.utils.TypingController;
import com.belmevel.quatetor.widgets.QuateTorPersonSelectWidget;
import com.belmevel.quatetor.widgets.QuateTorPersonalCenterFuncContainer;
import com.belmevel.quatetor.widgets.QuateTorPicStyleConfigWidget;
import com.belmevel.baselib.entities.BgmVoiceEntity;
import com.belmevel.baselib.entities.StoryBoardImgBean;
import com.belmevel.baselib.entities.UserInfoEntity;
import com.belmevel.baselib.entities.VideoScheduleBean;
import com.belmevel.baselib.entities.VideoStyleEnum;
import com.belmevel.baselib.entities.aimixvideo.MixVideoScheduleEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.pop.PopInputIllegalReminder;
import com.belmevel.baselib.ui.AiZaltaRelRestoreActivity;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.baselib.utils.ViewAnimatorHelper;
import com.belmevel.libaibless.entities.LorbeVikVoiceBgmEntity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import okhttp3.FormBody;

// Runs one of many small actions, selected by tag, on a target object with one argument.
public final class DispatchRunnable implements Runnable {

    public final int tag;
    public final Object target;
    public final Object argument;

    /**
     * target and argument must match the types the chosen tag casts them to. A mismatch throws
     * ClassCastException only when run() executes, not here.
     */
    public DispatchRunnable(Object target, int tag, Object argument) {
        this.tag = tag;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Runs the action selected by tag; each case casts target and argument to its own types.
     */
    @Override
    public final void run() {
        switch (this.tag) {
            case 0:
                ActivityResultHandler resultHandler = (ActivityResultHandler) this.target;
                ResultCallback callback = (ResultCallback) this.argument;
                ActivityResultHandler.Registry registry = resultHandler.registry;
                // Removed from both collections, so the callback is dropped whether it was already
                // active or still waiting to be added.
                registry.listeners.remove(callback);
                registry.pendingListeners.remove(callback);
                return;
            case 1:
                ActivityResultHandler timedHandler = (ActivityResultHandler) this.target;
                TaskFactory.TaskHolder taskHolder = (TaskFactory.TaskHolder) this.argument;
                // The timestamp is read when this task runs, not when it was created.
                Dispatcher.forward(true, TaskFactory.create(new TimedTask(timedHandler, timedHandler.currentTimestamp())), taskHolder, CameraXExecutors.directExecutor());
                return;
            case 2:
                ChatHost chatHost = (ChatHost) this.target;
                ChatListAdapter adapter = (ChatListAdapter) this.argument;
                // Throws NullPointerException if the list controller has not been set yet.
                Objects.requireNonNull(chatHost.listController);
                chatHost.listController.submit(adapter);
                return;
            case 3:
                StateCallback.Wrapper wrapper = (StateCallback.Wrapper) this.target;
                CameraCaptureSession session = (CameraCaptureSession) this.argument;
                wrapper.delegate.onClosed(session);
                return;
            case 4:
                CaptureSession.Listener listener = (CaptureSession.Listener) this.target;
                CaptureSession.Request request = (CaptureSession.Request) this.argument;
                Range<Integer> range = CaptureSession.FPS_RANGE;
                listener.onComplete(request);
                return;
            case 5:
                ImageCaptureHolder imageCaptureHolder = (ImageCaptureHolder) this.target;
                androidx.camera.core.c_2 image = (androidx.camera.core.c_2) this.argument;
                CaptureCompleter captureCompleter = (CaptureCompleter) imageCaptureHolder.completer;
                // Throws unless called on the main thread.
                Threads.checkMainThread();
                boolean captureDone = false;
                if (!captureCompleter.aborted) {
                    if (captureCompleter.captureFuture.isDone()) {
                        captureDone = true;
                    }
                    // Fails with IllegalStateException while the capture future is still pending,
                    // so the final result can only follow the image itself. An aborted completer
                    // skips both the check and the callback.
                    Preconditions.checkState(captureDone, "onImageCaptured() must be called before onFinalResult()");
                    // Marked complete before the callback is queued, so the state is already final
                    // when the callback executor runs it.
                    captureCompleter.markComplete();
                    CaptureCallbackHolder captureCallbackHolder = captureCompleter.callbackHolder;
                    captureCallbackHolder.getExecutor().execute(new androidx.appcompat.app.p_2(captureCallbackHolder, 4, image));
                    return;
                }
                return;
            case 6:
                Deferred.Holder holder = (Deferred.Holder) this.target;
                Deferred.Result result = (Deferred.Result) this.argument;
                // Once the holder is inactive, the result is dropped and the completer is never
                // called.
                if (holder.active.get()) {
                    if (result.error == null) {
                        ValueSource.Completer completer = holder.completer;
                        if (result.error != null) {
                            throw new IllegalStateException("Result contains an error. Does not contain a value.");
                        }
                        completer.onValue(result.value);
                        return;
                    }
                    Preconditions.checkNotNull(result.error);
                    holder.completer.onError(result.error);
                    return;
                }
                return;
            case 8:
                MediaCodecEncoder.InputSource inputSource = (MediaCodecEncoder.InputSource) this.target;
                MosaicTaskHandle future = (MosaicTaskHandle) this.argument;
                // cancel returns false only when the future has already finished, either with a
                // buffer or through an earlier cancellation. With a buffer, the buffer itself is
                // cancelled. After a cancellation, get throws CancellationException, which is
                // caught and only logged.
                if (!future.cancel(true)) {
                    Preconditions.checkState(future.isDone());
                    try {
                        ((CodecBuffer) future.get()).cancel();
                    } catch (ExecutionException | InterruptedException | CancellationException e) {
                        Logger.e(inputSource.encoder.tag, "Unable to cancel the input buffer: " + e);
                    }
                }
                return;
            case 9:
                PreviewView.e_2 surfaceCallback = (PreviewView.e_2) this.target;
                ((SurfaceTexture) this.argument).getTimestamp();
                surfaceCallback.a();
                return;
            case 10:
                ResourcesCompat.FontCallback fontCallback = (ResourcesCompat.FontCallback) this.target;
                ResourcesCompat.FontCallback.b(fontCallback, (Typeface) this.argument);
                return;
            case 11:
                String str = (String) this.target;
                PolicyViolation violation = (PolicyViolation) this.argument;
                StrictModeSettings.PolicyHolder policy = StrictModeSettings.defaultPolicy;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(violation, "$violation");
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + str, violation);
                // Rethrown after logging, so the violation escapes run() on whichever thread
                // executes this task.
                throw violation;
            case 12:
                WorkScheduler.ScheduleCallback scheduleCallback = (WorkScheduler.ScheduleCallback) this.target;
                WorkItem workItem = (WorkItem) this.argument;
                // An empty synchronized block still waits for any thread holding the work item's
                // monitor to release it. Entering it also makes that thread's earlier writes to
                // the item visible here before the item is scheduled.
                synchronized (workItem) {
                }
                WorkScheduler scheduler = scheduleCallback.scheduler;
                int configValue = WorkConfig.defaultValue;
                scheduler.schedule(workItem);
                return;
            case 13:
                android.support.v4.media.c_2.j(this.target);
                throw null;
            case 14:
                BgmVoiceEntity bgmVoiceEntity = (BgmVoiceEntity) this.target;
                ImageView ivCollect = (ImageView) this.argument;
                bgmVoiceEntity.isPlay = false;
                ivCollect.setImageResource(R.mipmap.listen_play);
                return;
            case 15:
                AiFuncTestVideoScheduleActivity funcTestScheduleActivity = (AiFuncTestVideoScheduleActivity) this.target;
                VideoScheduleBean res = (VideoScheduleBean) this.argument;
                funcTestScheduleActivity.loadingGroup.setVisibility(0);
                funcTestScheduleActivity.runOnUiThread(new FuncTestResetRunnable(funcTestScheduleActivity, 0));
                List<StoryBoardImgBean> storyboardImgListResps = res.storyboardImgListResps;
                int totalStoryboardNum = res.totalStoryboardNum;
                funcTestScheduleActivity.loadClipView.bind(res);
                String videoSize = res.videoSize;
                Resources resources = funcTestScheduleActivity.getResources();
                int widthDimen = R.dimen.dp_360;
                float width = resources.getDimension(widthDimen);
                Resources heightResources = funcTestScheduleActivity.getResources();
                int heightDimen = R.dimen.dp_270;
                float height = heightResources.getDimension(heightDimen);
                // videoSize must be "width*height". Without a '*', the second index throws
                // ArrayIndexOutOfBoundsException. The ratio is width over height: "720*1280" gives
                // 0.5625 and "1920*1080" gives 1.7777778.
                String[] sizeParts = videoSize.split("\\*");
                float ratio = ((float) NetworkUtils.parseNumber(sizeParts[0])) / ((float) NetworkUtils.parseNumber(sizeParts[1]));
                // These are exact float comparisons, so only these four ratios resize the box. The
                // start is the dp_360 by dp_270 pixel size. A 9:16 video keeps the height and
                // narrows the width: a height of 540 px gives 303.75, stored as 303 after the int
                // cast. Any other ratio keeps both starting sizes.
                if (ratio == 0.5625f) {
                    width = ((float) 9) * (height / ((float) 16));
                } else if (ratio == 1.7777778f) {
                    height = ((float) 9) * (width / ((float) 16));
                } else if (ratio == 1.0f) {
                    width = height;
                } else if (ratio == 0.75f) {
                    width = ((float) 3) * (height / ((float) 4));
                }
                ViewGroup.LayoutParams layoutParams = funcTestScheduleActivity.videoView.getLayoutParams();
                layoutParams.width = (int) width;
                layoutParams.height = (int) height;
                funcTestScheduleActivity.loadClipView.setOnScrollSelectListener(funcTestScheduleActivity);
                boolean isOver = NetworkUtils.toInteger(res.isOver).intValue() == 1;
                int videoNum = res.storyboardImgListResps.size();
                // The hint names the scene being generated next, one past the finished ones, so 2
                // finished storyboards show scene 3.
                if (isOver) {
                    TextView textView = funcTestScheduleActivity.hintText;
                    Locale locale = Locale.CHINA;
                    Object[] formatArgs = new Object[1];
                    List<StoryBoardImgBean> list = storyboardImgListResps;
                    formatArgs[0] = Integer.valueOf(list.size() + 1);
                    textView.setText(String.format(locale, "第%s幕生成中", formatArgs));
                }
                // Runs after the scene hint so it overrides it once every storyboard is done. A
                // total of 0 never counts as done.
                if (totalStoryboardNum > 0 && videoNum == totalStoryboardNum) {
                    funcTestScheduleActivity.hintText.setText("视频合成中");
                }
                funcTestScheduleActivity.loadClipView.refresh();
                return;
            case 16:
                AiMixVideoScheduleActivity mixScheduleActivity = (AiMixVideoScheduleActivity) this.target;
                MixVideoScheduleEntity res2 = (MixVideoScheduleEntity) this.argument;
                mixScheduleActivity.progressGroup.setVisibility(0);
                mixScheduleActivity.runOnUiThread(new MixVideoScheduleRunnable(mixScheduleActivity, 0));
                String videoSize2 = res2.videoSize;
                Resources mixResources = mixScheduleActivity.getResources();
                int mixWidthDimen = R.dimen.dp_360;
                float mixWidth = mixResources.getDimension(mixWidthDimen);
                Resources mixHeightResources = mixScheduleActivity.getResources();
                int mixHeightDimen = R.dimen.dp_270;
                float mixHeight = mixHeightResources.getDimension(mixHeightDimen);
                String[] mixSizeParts = videoSize2.split("\\*");
                float mixRatio = ((float) NetworkUtils.parseNumber(mixSizeParts[0])) / ((float) NetworkUtils.parseNumber(mixSizeParts[1]));
                // Same sizing rule as the other schedule screens: exact matches on 9:16, 16:9, 1:1
                // and 3:4 only.
                if (mixRatio == 0.5625f) {
                    mixWidth = ((float) 9) * (mixHeight / ((float) 16));
                } else if (mixRatio == 1.7777778f) {
                    mixHeight = ((float) 9) * (mixWidth / ((float) 16));
                } else if (mixRatio == 1.0f) {
                    mixWidth = mixHeight;
                } else if (mixRatio == 0.75f) {
                    mixWidth = ((float) 3) * (mixHeight / ((float) 4));
                }
                ViewGroup.LayoutParams layoutParams2 = mixScheduleActivity.clipView.getLayoutParams();
                layoutParams2.width = (int) mixWidth;
                layoutParams2.height = (int) mixHeight;
                int scheduleStatus = res2.aiMontageScheduleVO.scheduleStatus;
                // Statuses 0 and 1 show the same fixed text and start no rotating task.
                if (scheduleStatus == 0) {
                    mixScheduleActivity.statusText.setText("生成字幕中");
                } else if (scheduleStatus == 1) {
                    mixScheduleActivity.statusText.setText("生成字幕中");
                } else {
                    // Created lazily on the first status that needs a rotating task.
                    if (mixScheduleActivity.pendingCallbacks == null) {
                        mixScheduleActivity.pendingCallbacks = new HashMap<>();
                    }
                    ArrayList array = mixScheduleActivity.stageList;
                    // Status 3 rotates through statusMessages; every other status from 2 up uses
                    // stageList.
                    if (scheduleStatus == 3) {
                        array = mixScheduleActivity.statusMessages;
                    }
                    // One rotating task is cached per status, so repeated updates with the same
                    // status reuse it instead of creating a new one.
                    Runnable runnable = (Runnable) mixScheduleActivity.pendingCallbacks.get(scheduleStatus);
                    if (runnable == null) {
                        runnable = new TextRotateTask(mixScheduleActivity, array);
                        mixScheduleActivity.pendingCallbacks.put(scheduleStatus, runnable);
                    }
                    // Handler.hasCallbacks exists only from API 29, where posting is skipped if
                    // the task is already queued. Below 29 the ready flag stands in: only the
                    // first update removes and posts the task. Later updates post nothing while
                    // ready stays true, even for a different status.
                    if (Build.VERSION.SDK_INT >= 29) {
                        if (!mixScheduleActivity.handler.hasCallbacks(runnable)) {
                            mixScheduleActivity.handler.post(runnable);
                        }
                    } else if (!mixScheduleActivity.ready) {
                        mixScheduleActivity.handler.removeCallbacks(runnable);
                        mixScheduleActivity.handler.post(runnable);
                        mixScheduleActivity.ready = true;
                    } else {
                        mixScheduleActivity.ready = true;
                    }
                }
                return;
            case 17:
                RetryDownloadCallback retryDownloadCallback = (RetryDownloadCallback) this.target;
                String downloadPath = (String) this.argument;
                AiPicExampleDetailActivity aiPicExampleDetailActivity = retryDownloadCallback.activity;
                int defaultValue = AiPicExampleDetailActivity.DEFAULT_VALUE;
                aiPicExampleDetailActivity.saveImage(downloadPath);
                return;
            case 18:
                MivoViaScheduleActivity videoScheduleActivity = (MivoViaScheduleActivity) this.target;
                VideoScheduleBean res3 = (VideoScheduleBean) this.argument;
                videoScheduleActivity.loadingGroup.setVisibility(0);
                videoScheduleActivity.runOnUiThread(new UiTaskRunnable(29, videoScheduleActivity));
                List<StoryBoardImgBean> storyboardImgListResps2 = res3.storyboardImgListResps;
                int totalStoryboardNum2 = res3.totalStoryboardNum;
                videoScheduleActivity.loadClipView.bind(res3);
                String videoSize3 = res3.videoSize;
                Resources videoResources = videoScheduleActivity.getResources();
                int videoWidthDimen = R.dimen.dp_360;
                float videoWidth = videoResources.getDimension(videoWidthDimen);
                Resources videoHeightResources = videoScheduleActivity.getResources();
                int videoHeightDimen = R.dimen.dp_270;
                float videoHeight = videoHeightResources.getDimension(videoHeightDimen);
                String[] videoSizeParts = videoSize3.split("\\*");
                float videoRatio = ((float) NetworkUtils.parseNumber(videoSizeParts[0])) / ((float) NetworkUtils.parseNumber(videoSizeParts[1]));
                if (videoRatio == 0.5625f) {
                    videoWidth = ((float) 9) * (videoHeight / ((float) 16));
                } else if (videoRatio == 1.7777778f) {
                    videoHeight = ((float) 9) * (videoWidth / ((float) 16));
                } else if (videoRatio == 1.0f) {
                    videoWidth = videoHeight;
                } else if (videoRatio == 0.75f) {
                    videoWidth = ((float) 3) * (videoHeight / ((float) 4));
                }
                ViewGroup.LayoutParams layoutParams3 = videoScheduleActivity.videoView.getLayoutParams();
                layoutParams3.width = (int) videoWidth;
                layoutParams3.height = (int) videoHeight;
                videoScheduleActivity.loadClipView.setOnScrollSelectListener(videoScheduleActivity);
                boolean isOver2 = NetworkUtils.toInteger(res3.isOver).intValue() == 1;
                // A null list counts as zero finished storyboards.
                int videoNum2 = storyboardImgListResps2 == null ? 0 : storyboardImgListResps2.size();
                if (isOver2) {
                    TextView textView2 = videoScheduleActivity.hintText;
                    Locale locale2 = Locale.CHINA;
                    Object[] formatArgs2 = new Object[1];
                    formatArgs2[0] = Integer.valueOf(videoNum2 + 1);
                    textView2.setText(String.format(locale2, "第%s幕生成中", formatArgs2));
                }
                if (totalStoryboardNum2 > 0 && videoNum2 == totalStoryboardNum2) {
                    videoScheduleActivity.hintText.setText("视频合成中");
                }
                videoScheduleActivity.loadClipView.refresh();
                return;
            case 19:
                PersonalCenterActivity personalCenterActivity = (PersonalCenterActivity) this.target;
                UserInfoEntity userInfoEntity = (UserInfoEntity) this.argument;
                int defaultFlag = PersonalCenterActivity.DEFAULT_FLAG;
                boolean isVip = UserManage.isVip();
                int remainCount = UserManage.getRemainCount();
                if (isVip) {
                    personalCenterActivity.vipIconView.setVisibility(0);
                    String vipExpireTime = userInfoEntity.getVipExpireTime();
                    if (!vipExpireTime.isEmpty()) {
                        personalCenterActivity.vipCardWidget.expireText.setVisibility(0);
                        // Keeps the part before the first space, so an expiry that carries a time
                        // of day shows only its date part.
                        String date = vipExpireTime.split(" ")[0];
                        int vipType = userInfoEntity.vipType;
                        boolean hasBonusDays = UserManage.hasBonusDays();
                        // Type 1 users with bonus days see the expiry moved 4 days later; everyone
                        // else sees it unchanged.
                        String expireDate = DateFormatter.offsetDate(vipType == 1 && hasBonusDays ? 4 : 0, date, "yyyy-MM-dd");
                        personalCenterActivity.vipCardWidget.expireText.setText(personalCenterActivity.getString(R.string.txt_vip_expire, expireDate));
                        // For type 5 the text is still set, but then hidden.
                        if (vipType == 5) {
                            personalCenterActivity.vipCardWidget.expireText.setVisibility(8);
                        }
                    }
                    personalCenterActivity.activeVipStateWidget.setVisibility(8);
                    personalCenterActivity.funcGroup.setVisibility(0);
                    // Runs 500 ms later on the main handler. The same delayed task is posted for
                    // VIP users and for non-VIP users with remaining uses.
                    personalCenterActivity.mainHandler.postDelayed(new ResultDispatchRunnable(personalCenterActivity, 0, userInfoEntity), 500);
                } else {
                    personalCenterActivity.vipCardWidget.expireText.setVisibility(8);
                    personalCenterActivity.vipIconView.setVisibility(8);
                    // Non-VIP users with no remaining count see the activation widget instead of
                    // the function group. Visibility values are 0 visible, 4 invisible and 8 gone.
                    if (remainCount > 0) {
                        personalCenterActivity.activeVipStateWidget.setVisibility(8);
                        personalCenterActivity.funcGroup.setVisibility(0);
                        personalCenterActivity.mainHandler.postDelayed(new ResultDispatchRunnable(personalCenterActivity, 0, userInfoEntity), 500);
                    } else {
                        personalCenterActivity.activeVipStateWidget.setVisibility(0);
                        personalCenterActivity.funcGroup.setVisibility(8);
                    }
                }
                // -1 means no stored state; both -1 and 1 take the refreshUserView(false) path.
                int userState = SpConfig.getPrefs().getInt("user_state", -1);
                if (userState == -1 || userState == 1) {
                    personalCenterActivity.refreshUserView(false);
                } else {
                    personalCenterActivity.loginArea.setEnabled(false);
                    if (UserManage.getUserData().loginWay == 0) {
                        if (userInfoEntity.phoneNum.isEmpty()) {
                            personalCenterActivity.nicknameView.setVisibility(4);
                            personalCenterActivity.vipCardWidget.accountRow.setVisibility(8);
                        } else {
                            personalCenterActivity.nicknameView.setVisibility(0);
                            personalCenterActivity.vipCardWidget.accountRow.setVisibility(0);
                            // Keeps the first three characters and everything from index 7,
                            // replacing indices 3 to 6 with four stars, so an 11-digit number
                            // stays 11 characters. The number must have at least 7 characters, or
                            // substring throws.
                            String nickName = userInfoEntity.phoneNum.substring(0, 3) + "****" + userInfoEntity.phoneNum.substring(7);
                            personalCenterActivity.nicknameView.setText(nickName);
                        }
                        if (UserManage.isVip()) {
                            ImageLoader.load(personalCenterActivity, personalCenterActivity.avatarView, Integer.valueOf(R.mipmap.icon_head_default_vip));
                        } else {
                            ImageView imageView = personalCenterActivity.avatarView;
                            ImageLoader.loadDefault(personalCenterActivity, imageView, Integer.valueOf(R.mipmap.icon_head_default), true);
                        }
                    } else {
                        personalCenterActivity.nicknameView.setVisibility(0);
                        personalCenterActivity.vipCardWidget.accountRow.setVisibility(0);
                        personalCenterActivity.nicknameView.setText(userInfoEntity.nickName);
                        if (!TextUtils.isEmpty(userInfoEntity.headUrl)) {
                            ImageLoader.load(personalCenterActivity, personalCenterActivity.vipCardWidget.headImage, userInfoEntity.headUrl);
                        } else if (UserManage.isVip()) {
                            ImageLoader.load(personalCenterActivity, personalCenterActivity.avatarView, Integer.valueOf(R.mipmap.icon_head_default_vip));
                        } else {
                            ImageView imageView2 = personalCenterActivity.avatarView;
                            ImageLoader.loadDefault(personalCenterActivity, imageView2, Integer.valueOf(R.mipmap.icon_head_default), true);
                        }
                    }
                    personalCenterActivity.vipTipView.setText("已登录");
                    QuateTorPersonalCenterFuncContainer quateTorPersonalCenterFuncContainer = personalCenterActivity.funcContainer;
                    // pendingState ensures repeated refreshes add the logout entry only once. It
                    // is set before the view is added.
                    if (!quateTorPersonalCenterFuncContainer.pendingState) {
                        // Adds the logout entry once.
                        FuncItemBinding itemBinding = FuncItemBinding.inflate(LayoutInflater.from(quateTorPersonalCenterFuncContainer.context), quateTorPersonalCenterFuncContainer);
                        itemBinding.title.setText("退出登录");
                        itemBinding.root.setTag("logout");
                        itemBinding.root.setOnClickListener(new FuncItemClickListener(quateTorPersonalCenterFuncContainer, 1));
                        quateTorPersonalCenterFuncContainer.pendingState = true;
                        quateTorPersonalCenterFuncContainer.addView(itemBinding.root);
                    }
                }
                personalCenterActivity.activeVipStateWidget.refresh();
                personalCenterActivity.funcContainer.refreshItems();
                return;
            case 20:
                AiDrawingFragment aiDrawingFragment = (AiDrawingFragment) this.target;
                String path = (String) this.argument;
                int zeroValue = AiDrawingFragment.ZERO_VALUE;
                // Files larger than 10 MB are compressed first.
                if (new File(path).length() / 1024.0f / 1024.0f > 10.0f) {
                    String copyPath = FileUtils.saveBitmapToDir(path, "ai_drawing");
                    new File(copyPath).length();
                    aiDrawingFragment.scaleAndSaveImage(copyPath);
                } else {
                    aiDrawingFragment.scaleAndSaveImage(path);
                }
                // Posted after saving, so the main-thread update runs once the image has been
                // scaled and saved.
                aiDrawingFragment.mainHandler.post(new androidx.activity.j_2(27, aiDrawingFragment));
                return;
            case 21:
                GuideAiStartLoadActivity guideAiStartLoadActivity = (GuideAiStartLoadActivity) this.target;
                TypingController typingController = (TypingController) this.argument;
                int defaultIndex = GuideAiStartLoadActivity.DEFAULT_INDEX;
                ViewAnimatorHelper viewAnimatorHelper = new ViewAnimatorHelper();
                viewAnimatorHelper.init(guideAiStartLoadActivity);
                viewAnimatorHelper.target = guideAiStartLoadActivity.binding.animationView;
                viewAnimatorHelper.setAlphaRange(200, 1.0f, 0.0f);
                viewAnimatorHelper.listener = new AiStartLoadAnimListener(guideAiStartLoadActivity, typingController);
                viewAnimatorHelper.startAnimation(0);
                return;
            case 22:
                OverlayAnimationListener overlayListener = (OverlayAnimationListener) this.target;
                AlphaAnimation alphaAnimation = (AlphaAnimation) this.argument;
                ((LinearLayout) overlayListener.parent.activity.overlayBinding.tipLayout).setVisibility(0);
                ((LinearLayout) overlayListener.parent.activity.overlayBinding.tipLayout).startAnimation(alphaAnimation);
                return;
            case 23:
                FuncTestActivity.PickCallback pickCallback = (FuncTestActivity.PickCallback) this.target;
                String currentPhotoPath = (String) this.argument;
                FuncTestActivity funcTestActivity = pickCallback.activity;
                // Flags are checked in this order, and when none is set the path is treated as the
                // double-video pick. Each branch saves the user data right after storing the path.
                if (funcTestActivity.isSingleVideoPick) {
                    funcTestActivity.showSingleVideo(currentPhotoPath);
                    UserManage.getUserData().aiSingleFuncTestVideoPath = currentPhotoPath;
                    UserManage.save();
                } else if (funcTestActivity.isDoubleVideoPick) {
                    funcTestActivity.showWordVideo(currentPhotoPath);
                    UserManage.getUserData().aiWordVideoFuncTestVideoPath = currentPhotoPath;
                    UserManage.save();
                } else if (funcTestActivity.isThirdVideoPick) {
                    funcTestActivity.showThirdVideo(currentPhotoPath);
                    UserManage.getUserData().mivoViaFuncTestVideoPath = currentPhotoPath;
                    UserManage.save();
                } else {
                    funcTestActivity.showDoubleVideo(currentPhotoPath);
                    UserManage.getUserData().aiDoubleFuncTestVideoPath = currentPhotoPath;
                    UserManage.save();
                }
                return;
            case 24:
                QuateTorPersonSelectWidget.SelectCallback selectCallback = (QuateTorPersonSelectWidget.SelectCallback) this.target;
                FormBody formBody = (FormBody) this.argument;
                // The form's second field identifies the request. It is marked as no longer in
                // flight even when the selection has since moved on.
                selectCallback.widget.requestStates.put(formBody.value(1), Boolean.FALSE);
                // Only the reply for the currently selected item hides the loading view and clears
                // currentRequest; replies for other items leave the views alone.
                if (formBody.value(1).equals(selectCallback.widget.selectedId)) {
                    selectCallback.widget.binding.loadingView.setVisibility(8);
                    selectCallback.widget.binding.contentView.setVisibility(0);
                    selectCallback.widget.currentRequest = null;
                    return;
                }
                return;
            case 25:
                QuateTorPicStyleConfigWidget.QueryCallback queryCallback = (QuateTorPicStyleConfigWidget.QueryCallback) this.target;
                IOException exception = (IOException) this.argument;
                Objects.toString(exception);
                UserManage.reportError("query_video_style_v2", exception.getMessage());
                QuateTorPicStyleConfigWidget quateTorPicStyleConfigWidget = queryCallback.widget;
                // On a failed query, the widget falls back to the built-in style list at index 0
                // and persists that style, so the list must not be empty.
                quateTorPicStyleConfigWidget.selectedIndex = 0;
                quateTorPicStyleConfigWidget.styleAdapter.setItems(VideoStyleEnum.getVideoStyleList());
                QuateTorPicStyleConfigWidget quateTorPicStyleConfigWidget2 = queryCallback.widget;
                quateTorPicStyleConfigWidget2.styleAdapter.setSelected(quateTorPicStyleConfigWidget2.selectedIndex);
                QuateTorPicStyleConfigWidget quateTorPicStyleConfigWidget3 = queryCallback.widget;
                VideoStyleEnum selectedStyle = quateTorPicStyleConfigWidget3.styleAdapter.items.get(quateTorPicStyleConfigWidget3.selectedIndex);
                queryCallback.widget.currentStyle = selectedStyle;
                queryCallback.widget.styleText.setText(queryCallback.widget.context.getString(R.string.quatetor_theme_style, selectedStyle.videoStyleStr));
                UserManage.saveVideoStyle(selectedStyle);
                return;
            case 26:
                AiZaltaRelRestoreActivity aiZaltaRelRestoreActivity = (AiZaltaRelRestoreActivity) this.target;
                String unzipPath = (String) this.argument;
                int resultNone = AiZaltaRelRestoreActivity.RESULT_NONE;
                FileUtils.downloadToDir(unzipPath, FileUtils.getQuatetorDir(aiZaltaRelRestoreActivity, "download_resources"), FileUtils.getFileNameFromPath(unzipPath), new AiZaltaRelRestoreActivity.RunOnUiCallback(aiZaltaRelRestoreActivity));
                return;
            case 27:
                Activity activity = (Activity) this.target;
                String content = (String) this.argument;
                PopInputIllegalReminder popInputIllegalReminder = new PopInputIllegalReminder(activity);
                // Null or empty content shows only the title and hides the content view.
                if (TextUtils.isEmpty(content)) {
                    popInputIllegalReminder.titleView.setText("您输入的内容中包含违规内容");
                    popInputIllegalReminder.contentView.setVisibility(8);
                } else {
                    popInputIllegalReminder.titleView.setText("您输入的内容中包含违规内容，如下");
                    popInputIllegalReminder.contentView.setVisibility(0);
                    popInputIllegalReminder.contentView.setText(content);
                }
                popInputIllegalReminder.showPopup();
                return;
            case 28:
                OrderCheckCallback orderCheckCallback = (OrderCheckCallback) this.target;
                String merchantOrderId = (String) this.argument;
                orderCheckCallback.host.orderChecker.check(merchantOrderId);
                return;
            // Every tag without its own case lands here, including 7, negative values and anything
            // above 28. Those tags must be constructed with a BagAudiosDTO target and an ImageView
            // argument.
            default:
                LorbeVikVoiceBgmEntity.BagAudiosDTO bagAudiosDTO = (LorbeVikVoiceBgmEntity.BagAudiosDTO) this.target;
                ImageView playIcon = (ImageView) this.argument;
                bagAudiosDTO.isPlay = false;
                playIcon.setImageResource(com.belmevel.baselib.R.mipmap.listen_play);
                return;
        }
    }
}
