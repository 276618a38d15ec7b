/*
 * Bundles many unrelated small UI and data actions into one Runnable, so each can be posted by
 * passing a case number and the object it acts on. run() casts target to the type the chosen case
 * expects, so a caseId paired with any other object fails with ClassCastException. Cases range
 * over guide animations, toasts, popups, LiveData resets, a playback reset and a MediaStore video
 * scan that reports through a handler. Any caseId without its own label, including 24, reaches the
 * default branch and treats target as an OpenSmearCallback.
 */
package com.belmevel.quatetor.ui.fragments;

import app.core.AppContext;
import app.guide.AiSelectFragment2;
import app.guide.GuideCardFragment;
import app.guide.GuideCheckFragment2;
import app.guide.GuideChoiceFragment;
import app.guide.VideoIntroFragment;
import app.lifecycle.OrderCheckCallback;
import app.renewal.RenewalFragment;
import app.task.ProtocolWebViewClient;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.ui.AiScriptAnswerActivity;
import com.belmevel.quatetor.ui.ScriptAnswerUiRunnable;
import com.belmevel.quatetor.ui.guide.SecondCalnoVikGuideActivity;
import com.belmevel.quatetor.ui.guide.SecondVideoRenditionGuideActivity;
import com.belmevel.quatetor.widgets.QuateTorBgmVoiceSelectWidget;
import com.belmevel.quatetor.widgets.QuateTorSubGiftAnimWidget;
import com.belmevel.baselib.R;
import com.belmevel.baselib.base.BaseBindVmActivity;
import com.belmevel.baselib.entities.LocalPictureVideoResult;
import com.belmevel.baselib.manager.BaiduChatStreamCallback;
import com.belmevel.baselib.net.HttpMsgConstant;
import com.belmevel.baselib.pop.PopPictureDetails;
import com.belmevel.baselib.pop.PopVoiceWidget;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.utils.TaskDispatcher;
import com.belmevel.baselib.utils.ViewAnimatorHelper;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;
import com.belmevel.baselib.widgets.QuateTorVoiceButton;
import com.belmevel.libaibless.ui.LorbeVikPlayActivity;
import com.belmevel.libaimuscle.viewmodel.LorveBexViewModel;
import com.belmevel.libaimusic.BeltaRaScriptAnswerActivity;
import com.belmevel.libaimusic.ui.fragment.BeltaRaFragment;
import com.belmevel.libaimusic.ui.fragment.MusicCreateResultObserver;
import com.belmevel.libaimusic.viewmodel.BeltaRaPlayViewModel;
import com.belmevel.libaimusic.widgets.BeltaRaControlWidget;
import com.belmevel.libaimusic.widgets.BeltaRaEditWidget;
import com.belmevel.libaipicmosaic.OpenSmearCallback;
import com.belmevel.libaipicmosaic.PelviNorActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

public final class TaskDispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(); each value belongs to one target type.
     */
    public final int caseId;
    /**
     * The object the selected case works on; its runtime type must match the case.
     */
    public final Object target;

    public TaskDispatchRunnable(int caseId, Object target) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (caseId) {
            case 0:
                // Case 0 hides both the connection animation and its layout.
                ChatConnectFragment.ConnectListener connectListener = (ChatConnectFragment.ConnectListener) target;
                ((LottieAnimationView) connectListener.fragment.binding.connectLottie).setVisibility(View.GONE);
                ((RelativeLayout) connectListener.fragment.binding.connectLayout).setVisibility(View.GONE);
                return;
            case 1:
                GuideCardFragment cardFragment = (GuideCardFragment) target;
                cardFragment.getClass();
                // Cases 1 to 3 share one pattern: a fresh helper fades the fragment's animated
                // view from alpha 1 to 0 with duration 200, and the listener is assigned before
                // startAnimation so it is in place when the animation runs.
                ViewAnimatorHelper cardAnimator = new ViewAnimatorHelper();
                cardAnimator.init(cardFragment.fragmentActivity);
                cardAnimator.target = cardFragment.binding.animView;
                cardAnimator.addAlphaAnimator(200, 1.0f, 0.0f);
                cardAnimator.listener = new GuideCardFragment.FadeOutListener(cardFragment);
                cardAnimator.startAnimation(0);
                return;
            case 2:
                VideoIntroFragment introFragment = (VideoIntroFragment) target;
                introFragment.getClass();
                ViewAnimatorHelper introAnimator = new ViewAnimatorHelper();
                introAnimator.init(introFragment.fragmentActivity);
                introAnimator.target = introFragment.binding.lottieView;
                introAnimator.addAlphaAnimator(200, 1.0f, 0.0f);
                introAnimator.listener = new app.guide.AnimEndListener(introFragment);
                introAnimator.startAnimation(0);
                return;
            case 3:
                GuideCheckFragment2 checkFragment = (GuideCheckFragment2) target;
                checkFragment.getClass();
                ViewAnimatorHelper checkAnimator = new ViewAnimatorHelper();
                checkAnimator.init(checkFragment.fragmentActivity);
                checkAnimator.target = checkFragment.binding.animationView;
                checkAnimator.addAlphaAnimator(200, 1.0f, 0.0f);
                checkAnimator.listener = new GuideCheckFragment2.CheckLoaderHideListener(checkFragment);
                checkAnimator.startAnimation(0);
                return;
            case 4:
                AiSelectFragment2 selectFragment = (AiSelectFragment2) target;
                int selectState = AiSelectFragment2.INITIAL_STATE;
                // Case 4 asks the selection fragment to play the videos it has in view.
                selectFragment.playVisibleVideos();
                return;
            case 5:
                GuideChoiceFragment choiceFragment = (GuideChoiceFragment) target;
                // performClick runs the first option's click handling as if the user had tapped
                // it, including its listener.
                choiceFragment.binding.firstOption.performClick();
                return;
            case 6:
                // Cases 6 and 7 show the same press-again-to-exit toast, each using its own guide
                // activity as context.
                Toast.makeText((SecondCalnoVikGuideActivity) target, "再按一次退出", Toast.LENGTH_SHORT).show();
                return;
            case 7:
                Toast.makeText((SecondVideoRenditionGuideActivity) target, "再按一次退出", Toast.LENGTH_SHORT).show();
                return;
            case 8:
                // Case 8 relabels the bottom button to a contact prompt and hides the hint,
                // content and input views.
                RenewalFragment renewalFragment = (RenewalFragment) target;
                ((TextView) renewalFragment.binding.bottomView).setText("联系我们");
                renewalFragment.binding.hintText.setVisibility(View.GONE);
                renewalFragment.binding.contentLayout.setVisibility(View.GONE);
                renewalFragment.binding.inputView.setVisibility(View.GONE);
                return;
            case 9:
                QuateTorBgmVoiceSelectWidget bgmWidget = (QuateTorBgmVoiceSelectWidget) target;
                // Case 9 switches the widget from the background-music group to the voice group.
                bgmWidget.voiceGroup.setVisibility(View.VISIBLE);
                bgmWidget.bgmGroup.setVisibility(View.GONE);
                QuateTorBgmVoiceSelectWidget.UiUpdateCallback uiUpdateCallback = bgmWidget.uiUpdateCallback;
                if (uiUpdateCallback != null) {
                    // The callback is cast to AiScriptAnswerActivity, so another implementation of
                    // UiUpdateCallback would throw here; a null callback skips the update.
                    AiScriptAnswerActivity answerActivity = (AiScriptAnswerActivity) uiUpdateCallback;
                    answerActivity.runOnUiThread(new ScriptAnswerUiRunnable(answerActivity, 1));
                }
                return;
            case 10:
                QuateTorSubGiftAnimWidget giftWidget = (QuateTorSubGiftAnimWidget) target;
                int giftState = QuateTorSubGiftAnimWidget.DEFAULT_STATE;
                giftWidget.getClass();
                Animation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
                fadeInAnimation.setDuration(1200);
                // fillAfter keeps the sparkle at full opacity after the 1200 ms fade-in ends
                // instead of snapping back.
                fadeInAnimation.setFillAfter(true);
                // The image is made visible before the animation starts so the fade is drawn.
                giftWidget.binding.sparkleImage.setVisibility(View.VISIBLE);
                giftWidget.binding.sparkleImage.startAnimation(fadeInAnimation);
                return;
            case 11:
                BaseBindVmActivity bindVmActivity = (BaseBindVmActivity) target;
                int bindState = BaseBindVmActivity.STATE_FLAG;
                // Case 11 shows the activity's loading popup.
                bindVmActivity.loadingView.showPopupWindow();
                return;
            case 12:
                ((BaiduChatStreamCallback) target).callbackHolder.getClass();
                // The busy toast uses the current activity from AppContext rather than anything on
                // the callback.
                Toast.makeText(AppContext.getCurrentActivity(), "当前时段使用人数较多，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            case 13:
                PopPictureDetails pictureDetails = (PopPictureDetails) target;
                // Loads the popup's picture once its view is sized.
                ImageLoader.loadImageWithCacheFlag(pictureDetails.getContext(), pictureDetails.imageView, pictureDetails.imageUrl, true);
                return;
            case 14:
                PopVoiceWidget voiceWidget = (PopVoiceWidget) target;
                // Case 14 tints the cancel area with color_black_333 and its icon with
                // color_gray_979797, both read through the popup's context.
                voiceWidget.cancelArea.setBackgroundTintList(ColorStateList.valueOf(voiceWidget.getContext().getColor(R.color.color_black_333)));
                voiceWidget.cancelIcon.setImageTintList(ColorStateList.valueOf(voiceWidget.getContext().getColor(R.color.color_gray_979797)));
                return;
            // Case 15 hides the loading view of the activity that owns the web view client.
            case 15:
                ((ProtocolWebViewClient) target).activity.loadingView.hide();
                return;
            case 16:
                // Case 16 needs the router's application cast to Context for the toast.
                Toast.makeText((android.content.Context) ((ActionRouter) target).application, "正在尝试打开微信，请稍候...", Toast.LENGTH_SHORT).show();
                return;
            case 17:
                // Case 17 scans the device's external videos through MediaStore and fills
                // pendingTasks, then reports to the handler: message 1 when the list has items, 0
                // when it is empty.
                TaskDispatcher videoHelper = (TaskDispatcher) target;
                videoHelper.getClass();
                try {
                    // 构建查询
                    ContentResolver contentResolver = videoHelper.context.getContentResolver();
                    Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

                    // 排序
                    String sortOrder = MediaStore.Video.Media.DATE_ADDED + " DESC";

                    // A null projection returns every column, and null selection and arguments
                    // match every video row.
                    Cursor cursor = contentResolver.query(
                            videoUri,
                            null,      // 查询所有列
                            null,
                            null,
                            sortOrder
                    );

                    // A null cursor returns at once after sending 0 to the handler, since no rows
                    // were read.
                    if (cursor == null) {
                        if (videoHelper.handler != null) {
                            videoHelper.handler.sendEmptyMessage(0);
                        }
                        return;
                    }

                    // try-with-resources closes the cursor however the loop ends, including when a
                    // column lookup throws.
                    try (cursor) {
                        int columnCount = cursor.getColumnCount();
                        int rowCount = cursor.getCount();

                        // 遍历结果
                        while (cursor.moveToNext()) {
                            // getColumnIndexOrThrow throws IllegalArgumentException for an absent
                            // column; the outer catch then stops the scan and the rows already
                            // added are still reported.
                            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                            // 获取列数据（按类型）
                            String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                            long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                            String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                            long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                            long dateTaken = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN));
                            String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
                            long videoId = cursor.getLong(idColumn);
                            // 构建 URI
                            Uri uri = ContentUris.withAppendedId(
                                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                    videoId
                            );
                            // DATE_TAKEN is passed to Date as milliseconds and formatted in the
                            // device's default time zone; Locale.CHINA sets only the formatting
                            // symbols.
                            String dateFormatted = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                                    .format(new Date(dateTaken));
                            LocalPictureVideoResult item = new LocalPictureVideoResult();
                            // taskCount is not reset here, so a repeated scan continues numbering from
                            // the previous run; the caller clears pendingTasks before each scan.
                            item.pId = videoHelper.taskCount;
                            item.fileName = title;
                            item.size = size;
                            item.duration = duration;
                            item.filePath = filePath;
                            item.uri = uri;
                            item.date = dateFormatted;
                            videoHelper.pendingTasks.add(item);
                            videoHelper.taskCount += 1;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // With no handler set, the scan result stays in pendingTasks but no message is
                // sent.
                if (videoHelper.handler != null) {
                    if (videoHelper.pendingTasks.size() > 0) {
                        // Reversal makes the list run oldest first; for example, scanned rows A,
                        // B, C, from newest to oldest, become C, B, A.
                        Collections.reverse(videoHelper.pendingTasks);
                        videoHelper.handler.sendEmptyMessage(1);
                    } else {
                        videoHelper.handler.sendEmptyMessage(0);
                    }
                }
                return;
            // Case 18 resets the order result LiveData to null.
            case 18:
                ((OrderCheckCallback) target).model.orderResult.setValue(null);
                return;
            case 19:
                QuateTorPrinterEditText.PrintTask.FinishTask finishTask = (QuateTorPrinterEditText.PrintTask.FinishTask) target;
                QuateTorPrinterEditText printerText = finishTask.task.editText;
                // Case 19 ends a typewriter print at once: the full text is written first, then
                // the completion listener runs, so it sees the whole text.
                printerText.setText(printerText.fullText.toString());
                QuateTorPrinterEditText.PrinterStepListener printStepListener = finishTask.task.editText.printStepListener;
                if (printStepListener != null) {
                    printStepListener.onPrintComplete();
                }
                return;
            case 20:
                QuateTorVoiceButton voiceButton = (QuateTorVoiceButton) target;
                // Case 20 asks the record utility to convert the recording to text, with results
                // going to the button's recognizeCallback.
                voiceButton.recordUtils.transformText(voiceButton.recognizeCallback);
                return;
            case 21:
                LorbeVikPlayActivity blessPlayActivity = (LorbeVikPlayActivity) target;
                int blessFlag = LorbeVikPlayActivity.CONSTANT_ZERO;
                blessPlayActivity.playPauseImage.setImageResource(R.mipmap.fullscreen_video_play);
                // Case 21 resets playback to the start: both pending handler callbacks are removed
                // so progress updates and auto-hide stop after the reset.
                blessPlayActivity.handler.removeCallbacks(blessPlayActivity.progressRunnable);
                blessPlayActivity.handler.removeCallbacks(blessPlayActivity.hideControlsRunnable);
                blessPlayActivity.isPlaying = false;
                blessPlayActivity.videoView.seekTo(0);
                // The seek bar is set to time 0 to match the seek of the video view.
                blessPlayActivity.seekBar.setCurrentTimeAndProgress(0L);
                // Controls are shown only when hidden, leaving visible controls as they are.
                if (!blessPlayActivity.controlsVisible) {
                    blessPlayActivity.showControls(true);
                    return;
                }
                return;
            case 22:
                ((LorveBexViewModel) target).deleteResult.setValue(Boolean.FALSE);
                return;
            case 23:
                BeltaRaScriptAnswerActivity musicAnswerActivity = (BeltaRaScriptAnswerActivity) target;
                musicAnswerActivity.getClass();
                // Case 23 warns that the lyrics are not compliant and hides viewGroup1.
                Toast.makeText(musicAnswerActivity, "要生成的歌词内容不合规,请进行修改", Toast.LENGTH_SHORT).show();
                musicAnswerActivity.binding.viewGroup1.setVisibility(View.GONE);
                return;
            case 25:
                BeltaRaFragment musicFragment = (BeltaRaFragment) target;
                BeltaRaEditWidget editWidget = musicFragment.editWidget;
                String inspirationText = musicFragment.inspirationText;
                QuateTorPrinterEditText printerEditText = editWidget.editText;
                // Case 25 types the fragment's inspiration text into the edit widget: the text and
                // the fragment as print listener are set before startPrint, then the send button
                // is disabled.
                printerEditText.setTextNeedPrint(inspirationText);
                QuateTorPrinterEditText callbackEditText = editWidget.editText;
                QuateTorPrinterEditText.PrinterStepListener printCallback = musicFragment;
                callbackEditText.setOnPrintCallback(printCallback);
                editWidget.editText.startPrint();
                BeltaRaFragment sendFragment = musicFragment;
                sendFragment.sendButton.setEnabled(false);
                return;
            case 26:
                MusicCreateResultObserver resultObserver = (MusicCreateResultObserver) target;
                // Case 26 empties the result fragment's input text.
                resultObserver.fragment.inputText.setTextNow("");
                return;
            case 27:
                ((BeltaRaPlayViewModel) target).likeStateLiveData.setValue(-1);
                return;
            case 28:
                ((BeltaRaControlWidget) target).viewModel.playing.setValue(Boolean.FALSE);
                return;
            default:
                // The default case, reached by 24 and by any other unlisted value, dismisses the
                // loading popup of the callback's activity.
                OpenSmearCallback smearCallback = (OpenSmearCallback) target;
                PelviNorActivity pelviNorActivity = smearCallback.activity;
                pelviNorActivity.loadingPop.dismiss();
                return;
        }
    }
}
