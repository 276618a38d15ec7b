/*
 * Holds one tagged callback: each instance stores a tag, a target and an argument, and run() casts
 * the target and argument to the types that tag expects, then does one short UI or file step with
 * them. The caller picks the action only through the tag given to the constructor. The object
 * keeps no state beyond its three final fields. Several cases only queue further work on a handler
 * or the UI thread and then return. A tag paired with the wrong target or argument types fails
 * with a ClassCastException when run() is called, not when the object is built.
 */
package dispatch;

import app.dispatch.ViewActionRunnable;
import app.ui.binding.TextViewAndViewBinding;
import app.guide.AiStartLoadAnimListener;
import app.guide.GuideCheckFragment2;
import app.personalcenter.handlers.LogoutClickListener;
import app.time.DurationLogger;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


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

import okhttp3.FormBody;

// Runs one of many small actions, selected by tag, on a target object with one argument.
public final class DispatchRunnable implements Runnable {

    /**
     * Selects the branch in run(); a value with no case of its own goes to the default branch.
     */
    public final int tag;
    /**
     * Receiver of the action; its expected runtime type differs per tag and is only checked by the
     * cast in run().
     */
    public final Object target;
    /**
     * Second input of the action; like the target, its type depends on the tag and may be null
     * only where that case never dereferences it.
     */
    public final Object argument;

    /**
     * Parameters come in the order target, tag, argument, which differs from the field order;
     * nothing is validated here.
     */
    public DispatchRunnable(Object target, int tag, Object argument) {
        this.tag = tag;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Every case returns at its end, so control never falls through into the next case.
        switch (this.tag) {
            case 13:
                ((androidx.camera.core.impl.Observable.Observer) this.target).onNewData(this.argument);
                return;
            case 14:
                // Tag 14 marks the entity as not playing and resets the icon to the play image
                // from the app's own resources; the default branch does the same for a different
                // entity type with the base library's resources.
                BgmVoiceEntity bgmVoiceEntity = (BgmVoiceEntity) this.target;
                ImageView ivCollect = (ImageView) this.argument;
                bgmVoiceEntity.isPlay = false;
                ivCollect.setImageResource(R.mipmap.listen_play);
                return;
            case 16:
                AiMixVideoScheduleActivity mixScheduleActivity = (AiMixVideoScheduleActivity) this.target;
                MixVideoScheduleEntity res2 = (MixVideoScheduleEntity) this.argument;
                // Shows the progress group, then queues the activity's own runnable with mode 0 on
                // the UI thread before the clip view is resized.
                mixScheduleActivity.progressGroup.setVisibility(View.VISIBLE);
                mixScheduleActivity.runOnUiThread(new MixVideoScheduleRunnable(mixScheduleActivity, 0));
                // The size string has the form "width*height"; the asterisk is escaped because
                // split takes a regex, so "1080*1920" gives parts "1080" and "1920".
                String videoSize2 = res2.videoSize;
                Resources mixResources = mixScheduleActivity.getResources();
                int mixWidthDimen = R.dimen.dp_360;
                // The clip box starts as dp_360 by dp_270, and only the branches below change one
                // side of it.
                float mixWidth = mixResources.getDimension(mixWidthDimen);
                Resources mixHeightResources = mixScheduleActivity.getResources();
                int mixHeightDimen = R.dimen.dp_270;
                float mixHeight = mixHeightResources.getDimension(mixHeightDimen);
                String[] mixSizeParts = videoSize2.split("\\*");
                // Width over height, for example 1080/1920 = 0.5625 for a portrait clip; a missing
                // "*" or a zero height breaks this line.
                float mixRatio = ((float) NetworkUtils.parseNumber(mixSizeParts[0])) / ((float) NetworkUtils.parseNumber(mixSizeParts[1]));
                // Portrait 9:16 keeps the height and derives the width: if dp_270 resolves to 270
                // px, width = 9 × 270 / 16 = 151.875, truncated to 151 below.
                if (mixRatio == 0.5625f) {
                    mixWidth = ((float) 9) * (mixHeight / ((float) 16));
                } else if (mixRatio == 1.7777778f) {
                    mixHeight = ((float) 9) * (mixWidth / ((float) 16));
                } else if (mixRatio == 1.0f) {
                    mixWidth = mixHeight;
                } else if (mixRatio == 0.75f) {
                    mixWidth = ((float) 3) * (mixHeight / ((float) 4));
                }
                // The layout params are changed in place, so the new size applies only when the
                // clip view is laid out again.
                ViewGroup.LayoutParams layoutParams2 = mixScheduleActivity.clipView.getLayoutParams();
                layoutParams2.width = (int) mixWidth;
                layoutParams2.height = (int) mixHeight;
                int scheduleStatus = res2.aiMontageScheduleVO.scheduleStatus;
                // Statuses 0 and 1 set the same status text and start no rotating task.
                if (scheduleStatus == 0) {
                    mixScheduleActivity.statusText.setText("生成字幕中");
                } else if (scheduleStatus == 1) {
                    mixScheduleActivity.statusText.setText("生成字幕中");
                } else {
                    // Any other status rotates messages; the cache map is created on first use and
                    // is then shared across all later updates.
                    if (mixScheduleActivity.pendingCallbacks == null) {
                        mixScheduleActivity.pendingCallbacks = new HashMap<>();
                    }
                    // Status 3 rotates the statusMessages list; every other status here uses
                    // stageList.
                    ArrayList array = mixScheduleActivity.stageList;
                    if (scheduleStatus == 3) {
                        array = mixScheduleActivity.statusMessages;
                    }
                    // One TextRotateTask is cached per status, so repeated updates hand the same
                    // Runnable instance to hasCallbacks and removeCallbacks, which compare by
                    // instance.
                    Runnable runnable = mixScheduleActivity.pendingCallbacks.get(scheduleStatus);
                    if (runnable == null) {
                        runnable = new TextRotateTask(mixScheduleActivity, array);
                        mixScheduleActivity.pendingCallbacks.put(scheduleStatus, runnable);
                    }
                    // Handler.hasCallbacks exists only from API 29, where posting is skipped if
                    // the task is already queued. Below 29 stateFlag stands in: only the
                    // first update removes and posts the task. Later updates post nothing while
                    // stateFlag stays true, even for a different status.
                    if (Build.VERSION.SDK_INT >= 29) {
                        if (!mixScheduleActivity.handler.hasCallbacks(runnable)) {
                            mixScheduleActivity.handler.post(runnable);
                        }
                    } else if (!mixScheduleActivity.stateFlag) {
                        mixScheduleActivity.handler.removeCallbacks(runnable);
                        mixScheduleActivity.handler.post(runnable);
                        mixScheduleActivity.stateFlag = true;
                    } else {
                        mixScheduleActivity.stateFlag = true;
                    }
                }
                return;
            case 17:
                // Tag 17 hands the downloaded file path to the detail activity that the callback
                // holds, which saves the image.
                RetryDownloadCallback retryDownloadCallback = (RetryDownloadCallback) this.target;
                String downloadPath = (String) this.argument;
                AiPicExampleDetailActivity aiPicExampleDetailActivity = retryDownloadCallback.activity;
                int defaultValue = AiPicExampleDetailActivity.DEFAULT_VALUE;
                aiPicExampleDetailActivity.saveImage(downloadPath);
                return;
            case 18:
                MivoViaScheduleActivity videoScheduleActivity = (MivoViaScheduleActivity) this.target;
                VideoScheduleBean res3 = (VideoScheduleBean) this.argument;
                // Tag 18 does the same size fitting as tag 16 for the storyboard schedule screen,
                // and also binds the schedule to the clip strip first.
                videoScheduleActivity.binding.group.setVisibility(View.VISIBLE);
                videoScheduleActivity.runOnUiThread(new ViewActionRunnable(29, videoScheduleActivity));
                List<StoryBoardImgBean> storyboardImgListResps2 = res3.storyboardImgListResps;
                int totalStoryboardNum2 = res3.totalStoryboardNum;
                // The strip is bound before the label logic below, so dispatchSelectedBoard at the
                // end works on the new schedule.
                videoScheduleActivity.loadClipView.bindSchedule(res3);
                String videoSize3 = res3.videoSize;
                Resources videoResources = videoScheduleActivity.getResources();
                int videoWidthDimen = R.dimen.dp_360;
                float videoWidth = videoResources.getDimension(videoWidthDimen);
                Resources videoHeightResources = videoScheduleActivity.getResources();
                int videoHeightDimen = R.dimen.dp_270;
                float videoHeight = videoHeightResources.getDimension(videoHeightDimen);
                // Same "width*height" parsing and same four fixed ratios as tag 16, here applied
                // to the video view.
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
                // The activity is registered again on every update as the strip's scroll-select
                // listener.
                videoScheduleActivity.loadClipView.setOnScrollSelectListener(videoScheduleActivity);
                // isOver arrives in a form that toInteger converts; only the value 1 counts as
                // true.
                boolean isOver2 = NetworkUtils.toInteger(res3.isOver).intValue() == 1;
                // A null storyboard list counts as zero finished boards.
                int videoNum2 = storyboardImgListResps2 == null ? 0 : storyboardImgListResps2.size();
                // When isOver is true the label names the next board, videoNum2 + 1: with 2 boards
                // listed it shows 3.
                if (isOver2) {
                    TextView textView2 = videoScheduleActivity.binding.tvLabel;
                    Locale locale2 = Locale.CHINA;
                    Object[] formatArgs2 = new Object[1];
                    formatArgs2[0] = Integer.valueOf(videoNum2 + 1);
                    textView2.setText(String.format(locale2, "第%s幕生成中", formatArgs2));
                }
                // When the listed count equals a positive total, this text replaces the one set
                // just above, even if isOver is true; a total of 0 never reaches it.
                if (totalStoryboardNum2 > 0 && videoNum2 == totalStoryboardNum2) {
                    videoScheduleActivity.binding.tvLabel.setText("视频合成中");
                }
                videoScheduleActivity.loadClipView.dispatchSelectedBoard();
                return;
            case 19:
                PersonalCenterActivity personalCenterActivity = (PersonalCenterActivity) this.target;
                // Tag 19 redraws the personal center from the fetched user info.
                UserInfoEntity userInfoEntity = (UserInfoEntity) this.argument;
                int defaultFlag = PersonalCenterActivity.DEFAULT_FLAG;
                // VIP state and points come from UserManage, not from userInfoEntity, so they
                // reflect whatever UserManage holds when this runs.
                boolean isVip = UserManage.isVip();
                int remainCount = UserManage.getUserPoints();
                if (isVip) {
                    personalCenterActivity.vipIconView.setVisibility(View.VISIBLE);
                    String vipExpireTime = userInfoEntity.getVipExpireTime();
                    if (!vipExpireTime.isEmpty()) {
                        personalCenterActivity.binding.labelText.setVisibility(View.VISIBLE);
                        // Keeps the text before the first space, so a "yyyy-MM-dd HH:mm:ss" value
                        // keeps only its date part; the value must not be null.
                        String date = vipExpireTime.split(" ")[0];
                        int vipType = userInfoEntity.vipType;
                        boolean hasBonusDays = UserManage.hasNewUser();
                        // The first argument is 4 only for vipType 1 with the new-user flag set
                        // and 0 otherwise; the result uses the yyyy-MM-dd pattern.
                        String expireDate = DurationLogger.format(vipType == 1 && hasBonusDays ? 4 : 0, date, "yyyy-MM-dd");
                        personalCenterActivity.binding.labelText.setText(personalCenterActivity.getString(R.string.s20250620172428_678, expireDate));
                        // For vipType 5 the label is filled but then hidden.
                        if (vipType == 5) {
                            personalCenterActivity.binding.labelText.setVisibility(View.GONE);
                        }
                    }
                    personalCenterActivity.activeVipStateWidget.setVisibility(View.GONE);
                    personalCenterActivity.funcContainer.setVisibility(View.VISIBLE);
                    // VIP users and non-VIP users with points both get the function list and a
                    // follow-up ResultDispatchRunnable 500 ms later.
                    personalCenterActivity.mainHandler.postDelayed(new ResultDispatchRunnable(personalCenterActivity, 0, userInfoEntity), 500);
                } else {
                    personalCenterActivity.binding.labelText.setVisibility(View.GONE);
                    personalCenterActivity.vipIconView.setVisibility(View.GONE);
                    if (remainCount > 0) {
                        personalCenterActivity.activeVipStateWidget.setVisibility(View.GONE);
                        personalCenterActivity.funcContainer.setVisibility(View.VISIBLE);
                        personalCenterActivity.mainHandler.postDelayed(new ResultDispatchRunnable(personalCenterActivity, 0, userInfoEntity), 500);
                    } else {
                        // A non-VIP user with zero or negative points sees only the activation
                        // widget and no function list.
                        personalCenterActivity.activeVipStateWidget.setVisibility(View.VISIBLE);
                        personalCenterActivity.funcContainer.setVisibility(View.GONE);
                    }
                }
                // A missing "user_state" reads as -1; -1 and 1 both go to refreshUserView(false),
                // and every other value takes the logged-in path below.
                int userState = SpConfig.getPrefs().getInt("user_state", -1);
                if (userState == -1 || userState == 1) {
                    personalCenterActivity.refreshUserView(false);
                } else {
                    // The login area is disabled on the logged-in path so it no longer reacts to
                    // taps.
                    personalCenterActivity.loginArea.setEnabled(false);
                    // loginWay 0 shows a masked phone number and a local avatar; any other login
                    // way shows the nickname and the remote head image.
                    if (UserManage.getUserBean().loginWay == 0) {
                        if (userInfoEntity.phoneNum.isEmpty()) {
                            personalCenterActivity.nicknameView.setVisibility(View.INVISIBLE);
                            personalCenterActivity.binding.vipDivider.setVisibility(View.GONE);
                        } else {
                            personalCenterActivity.nicknameView.setVisibility(View.VISIBLE);
                            personalCenterActivity.binding.vipDivider.setVisibility(View.VISIBLE);
                            // Keeps the first 3 and everything from index 7 on, so "12345678901"
                            // becomes "123****8901"; the number needs at least 7 characters.
                            String nickName = userInfoEntity.phoneNum.substring(0, 3) + "****" + userInfoEntity.phoneNum.substring(7);
                            personalCenterActivity.nicknameView.setText(nickName);
                        }
                        // VIP users get one bundled avatar; others get the default avatar through
                        // the cache-flag loader.
                        if (UserManage.isVip()) {
                            ImageLoader.loadCenterCroppedImage(personalCenterActivity, personalCenterActivity.avatarView, Integer.valueOf(R.mipmap.personal_center_avatar));
                        } else {
                            ImageView imageView = personalCenterActivity.avatarView;
                            ImageLoader.loadImageWithCacheFlag(personalCenterActivity, imageView, Integer.valueOf(R.mipmap.personal_center_default_avatar), true);
                        }
                    } else {
                        personalCenterActivity.nicknameView.setVisibility(View.VISIBLE);
                        personalCenterActivity.binding.vipDivider.setVisibility(View.VISIBLE);
                        personalCenterActivity.nicknameView.setText(userInfoEntity.nickName);
                        // A non-empty head URL takes precedence over both bundled avatars.
                        if (!TextUtils.isEmpty(userInfoEntity.headUrl)) {
                            ImageLoader.loadCenterCroppedImage(personalCenterActivity, personalCenterActivity.avatarView, userInfoEntity.headUrl);
                        } else if (UserManage.isVip()) {
                            ImageLoader.loadCenterCroppedImage(personalCenterActivity, personalCenterActivity.avatarView, Integer.valueOf(R.mipmap.personal_center_avatar));
                        } else {
                            ImageView imageView2 = personalCenterActivity.avatarView;
                            ImageLoader.loadImageWithCacheFlag(personalCenterActivity, imageView2, Integer.valueOf(R.mipmap.personal_center_default_avatar), true);
                        }
                    }
                    personalCenterActivity.vipTipView.setText("已登录");
                    QuateTorPersonalCenterFuncContainer quateTorPersonalCenterFuncContainer = personalCenterActivity.funcContainer;
                    // pendingState lives on the container, so the guard holds across every run of
                    // tag 19 for the same container.
                    if (!quateTorPersonalCenterFuncContainer.pendingState) {
                        // Adds the logout entry once.
                        TextViewAndViewBinding itemBinding = TextViewAndViewBinding.inflate(LayoutInflater.from(quateTorPersonalCenterFuncContainer.context), quateTorPersonalCenterFuncContainer);
                        itemBinding.title.setText("退出登录");
                        itemBinding.root.setTag("logout");
                        itemBinding.root.setOnClickListener(new LogoutClickListener(quateTorPersonalCenterFuncContainer, 1));
                        quateTorPersonalCenterFuncContainer.pendingState = true;
                        quateTorPersonalCenterFuncContainer.addView(itemBinding.root);
                    }
                }
                // Both login paths end here: the activation widget is re-initialised and the
                // message badge is refreshed in every case.
                personalCenterActivity.activeVipStateWidget.initViews();
                personalCenterActivity.funcContainer.updateMessageBadge();
                return;
            case 20:
                AiDrawingFragment aiDrawingFragment = (AiDrawingFragment) this.target;
                // Tag 20 prepares a picked image for the drawing fragment before it is scaled and
                // saved.
                String path = (String) this.argument;
                int zeroValue = AiDrawingFragment.ZERO_VALUE;
                // Files larger than 10 MB are compressed first.
                if (new File(path).length() / 1024.0f / 1024.0f > 10.0f) {
                    String copyPath = FileUtils.saveBitmapToDir(path, "ai_drawing");
                    new File(copyPath).length();
                    // Scaling then runs on the copy saved under the "ai_drawing" directory instead
                    // of the original path.
                    aiDrawingFragment.scaleAndSaveImage(copyPath);
                } else {
                    aiDrawingFragment.scaleAndSaveImage(path);
                }
                // The follow-up runnable with tag 27 is posted only after scaleAndSaveImage has
                // returned.
                aiDrawingFragment.mainHandler.post(new androidx.activity.j_2(27, aiDrawingFragment));
                return;
            case 21:
                GuideAiStartLoadActivity guideAiStartLoadActivity = (GuideAiStartLoadActivity) this.target;
                // Tag 21 fades the guide animation view from alpha 1 to 0 over 200 ms.
                TypingController typingController = (TypingController) this.argument;
                int defaultIndex = GuideAiStartLoadActivity.DEFAULT_INDEX;
                ViewAnimatorHelper viewAnimatorHelper = new ViewAnimatorHelper();
                viewAnimatorHelper.init(guideAiStartLoadActivity);
                viewAnimatorHelper.target = guideAiStartLoadActivity.binding.animationView;
                viewAnimatorHelper.addAlphaAnimator(200, 1.0f, 0.0f);
                // The listener gets both the activity and the typing controller, so the work that
                // follows the fade can reach them.
                viewAnimatorHelper.listener = new AiStartLoadAnimListener(guideAiStartLoadActivity, typingController);
                viewAnimatorHelper.startAnimation(0);
                return;
            case 22:
                GuideCheckFragment2 checkFragment = (GuideCheckFragment2) this.target;
                AlphaAnimation alphaAnimation = (AlphaAnimation) this.argument;
                // Tag 22 makes the skip button visible before starting the alpha animation on it.
                checkFragment.binding.skipButton.setVisibility(View.VISIBLE);
                checkFragment.binding.skipButton.startAnimation(alphaAnimation);
                return;
            case 24:
                // Tag 24 handles a failed style request; the form body is the one sent, and its
                // value at index 1 is the style it asked for.
                QuateTorPersonSelectWidget.SelectCallback selectCallback = (QuateTorPersonSelectWidget.SelectCallback) this.target;
                FormBody formBody = (FormBody) this.argument;
                // The loading flag for the requested style is cleared whether or not that style is
                // still the current one.
                selectCallback.widget.loadingFlags.put(formBody.value(1), Boolean.FALSE);
                // Only the reply for the current style hides the loading view, shows the error view and
                // clears extractResult; replies for other styles leave the views alone.
                if (formBody.value(1).equals(selectCallback.widget.videoStyle)) {
                    selectCallback.widget.binding.loadingLayout.setVisibility(View.GONE);
                    selectCallback.widget.binding.errorLayout.setVisibility(View.VISIBLE);
                    selectCallback.widget.extractResult = null;
                    return;
                }
                return;
            case 25:
                // Tag 25 handles a failed style query: the failure is reported with the exception
                // message, then the widget falls back to the local style list.
                QuateTorPicStyleConfigWidget.QueryCallback queryCallback = (QuateTorPicStyleConfigWidget.QueryCallback) this.target;
                IOException exception = (IOException) this.argument;
                Objects.toString(exception);
                UserManage.reportRequestFailure("query_video_style_v2", exception.getMessage());
                QuateTorPicStyleConfigWidget quateTorPicStyleConfigWidget = queryCallback.widget;
                // The index is reset before the items are replaced, so selection, selectedStyle
                // and the name label all come from item 0; the local list must not be empty.
                quateTorPicStyleConfigWidget.selectedIndex = 0;
                quateTorPicStyleConfigWidget.styleAdapter.setItems(VideoStyleEnum.getVideoStyleList());
                QuateTorPicStyleConfigWidget quateTorPicStyleConfigWidget2 = queryCallback.widget;
                quateTorPicStyleConfigWidget2.styleAdapter.setSelectedPosition(quateTorPicStyleConfigWidget2.selectedIndex);
                QuateTorPicStyleConfigWidget quateTorPicStyleConfigWidget3 = queryCallback.widget;
                VideoStyleEnum selectedStyle = (VideoStyleEnum) quateTorPicStyleConfigWidget3.styleAdapter.items.get(quateTorPicStyleConfigWidget3.selectedIndex);
                queryCallback.widget.selectedStyle = selectedStyle;
                queryCallback.widget.styleNameView.setText(queryCallback.widget.context.getString(R.string.pic_style_name, selectedStyle.videoStyleStr));
                // The fallback style is also stored through UserManage as the picture model.
                UserManage.setPictureOldModel(selectedStyle);
                return;
            case 26:
                // Tag 26 downloads the given path into the "download_resources" directory, using
                // the last path segment as the file name.
                AiZaltaRelRestoreActivity aiZaltaRelRestoreActivity = (AiZaltaRelRestoreActivity) this.target;
                String unzipPath = (String) this.argument;
                int resultNone = AiZaltaRelRestoreActivity.RESULT_NONE;
                // The result comes back through RunOnUiCallback bound to the activity; run()
                // returns before the download completes.
                FileUtils.downloadToDir(unzipPath, FileUtils.getQuatetorDir(aiZaltaRelRestoreActivity, "download_resources"), FileUtils.getFileNameFromPath(unzipPath), new AiZaltaRelRestoreActivity.RunOnUiCallback(aiZaltaRelRestoreActivity));
                return;
            case 27:
                // Tag 27 builds and shows the illegal-input reminder popup on the given activity.
                Activity activity = (Activity) this.target;
                String content = (String) this.argument;
                PopInputIllegalReminder popInputIllegalReminder = new PopInputIllegalReminder(activity);
                // Null or empty content shows only the title and hides the content view; otherwise
                // the offending text is shown below a longer title.
                if (TextUtils.isEmpty(content)) {
                    popInputIllegalReminder.titleView.setText("您输入的内容中包含违规内容");
                    popInputIllegalReminder.contentView.setVisibility(View.GONE);
                } else {
                    popInputIllegalReminder.titleView.setText("您输入的内容中包含违规内容，如下");
                    popInputIllegalReminder.contentView.setVisibility(View.VISIBLE);
                    popInputIllegalReminder.contentView.setText(content);
                }
                popInputIllegalReminder.showPopupWindow();
                return;
            // Every tag without its own case lands here, including 7, 15, 23, 28, negative values and anything
            // above 27. Those tags must be constructed with a BagAudiosDTO target and an ImageView
            // argument.
            default:
                // Clears the playing flag on the bag audio item and resets its icon to the base
                // library's play image.
                LorbeVikVoiceBgmEntity.BagAudiosDTO bagAudiosDTO = (LorbeVikVoiceBgmEntity.BagAudiosDTO) this.target;
                ImageView playIcon = (ImageView) this.argument;
                bagAudiosDTO.isPlay = false;
                playIcon.setImageResource(com.belmevel.baselib.R.mipmap.listen_play);
                return;
        }
    }
}
