/*
 * Runs a deferred UI update chosen by an integer code. Each code casts target and argument to one
 * pair of types. It then updates views, shows toasts, starts downloads, or parses a server JSON
 * reply and routes it by its result code. Callers build an instance and hand it to the main
 * thread, as QuateTorPrinterFragment does with code 0 and an AlphaAnimation. The three fields are
 * final, so one instance runs the same branch every time it is run.
 */
package app.guide;

import com.belmevel.libpicdance.viewmodel.AiZaltaRelViewModel.GenerationCallback;
import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.WebResourceError;
import android.widget.ImageView;
import android.widget.Toast;

import com.belmevel.quatetor.ui.MediaCompletionHandler;
import com.belmevel.quatetor.widgets.QuateTorBgmVoiceSelectWidget;
import com.belmevel.baselib.entities.AiBaiduChatStreamResult;
import com.belmevel.baselib.entities.AiInspirationDetailEntity;
import com.belmevel.baselib.entities.BgmVoiceEntity;
import com.belmevel.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.HttpArgResult;
import com.belmevel.baselib.pop.PopIllegalReport;
import com.belmevel.baselib.ui.WebPageActivity;
import com.belmevel.baselib.utils.CommonUtils;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.libaibless.entities.AIReportAudioEntity;
import com.belmevel.libaibless.entities.LorbeVikVoiceBgmEntity;
import com.belmevel.libaibless.ui.LorbeVikPlayActivity;
import com.belmevel.libaibless.widgets.AiMpPictureUploadWidget;
import com.belmevel.libaibless.widgets.AudioRecordView;
import com.belmevel.libaimusic.BeltaRaScriptAnswerActivity;
import com.belmevel.libaimusic.HttpResultCallback;
import com.belmevel.libaimusic.PrinterListener;
import com.belmevel.libaimusic.R;
import com.belmevel.libaimusic.ui.BeltaRaInspirationActivity;
import com.belmevel.libaimusic.ui.fragment.BeltaRaFragment;
import com.belmevel.libaimusic.ui.fragment.EditTextStateListener;
import com.belmevel.libaimusic.ui.fragment.WaitForEditReadyTask;
import com.belmevel.libimgvideo.entities.VideoMusicBean;
import com.belmevel.libimgvideo.pop.PopImgToVideoMusicBg;

import imgvideo.adapter.MusicTypeAdapter;
import app.lorrotor.AiTaskType;
import app.lorrotor.HomeTab;
import app.lorrotor.ResultCode;
import app.core.AppContext;
import app.music.MusicListCallback;
import app.quatetor.network.InspirationListCallback;
import app.json.JsonParser;
import app.json.JsonObjectWrapper;
import jsonutil.JsonUtil;
import app.music.PlayerPreparedListener;
import lorbevik.task.LorbeVikTaskHelper;
import app.mivovia.UiThreadCallback;
import app.mivovia.SaveVideoCallback;
import app.mivovia.LoadingHolder;
import bless.ui.BlessVoiceDialog;

import java.io.IOException;
import java.util.List;

/**
 * Runs one of several UI actions on a target object, chosen by {@code $arity}.
 */
public final class ActionRunnable implements Runnable {
    /**
     * Picks the branch in run(). Values 0 to 14 have their own cases, and every other value goes
     * to the default branch.
     */
    public final int $arity;
    /**
     * Cast to whatever type the chosen branch expects. A mismatch between code and object type
     * throws ClassCastException only when run() executes, not at construction.
     */
    public final Object target;
    /**
     * Payload for the branch, such as an animation, a URI, a bitmap, a result entity or a raw JSON
     * string. It is cast per branch, like target.
     */
    public final Object argument;

    /**
     * The parameter order is target, code, argument, which differs from the field order. Nothing
     * is checked until run().
     */
    public ActionRunnable(Object target, int arity, Object argument) {
        this.$arity = arity;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Every branch touches views or shows toasts, so this must run on the main thread, as
     * QuateTorPrinterFragment arranges through runOnUiThread.
     */
    @Override
    public final void run() {
        switch ($arity) {
            // Codes 0 and 1 do the same work for two fragment types. Each makes contentLayout
            // visible before starting the animation on it, so the fade is actually drawn.
            case 0: {
                QuateTorPrinterFragment fragment = (QuateTorPrinterFragment) target;
                AlphaAnimation animation = (AlphaAnimation) argument;
                fragment.binding.contentLayout.setVisibility(View.VISIBLE);
                fragment.binding.contentLayout.startAnimation(animation);
                return;
            }
            case 1: {
                FeatureSelectFragment fragment = (FeatureSelectFragment) target;
                AlphaAnimation animation = (AlphaAnimation) argument;
                fragment.binding.contentLayout.setVisibility(View.VISIBLE);
                fragment.binding.contentLayout.startAnimation(animation);
                return;
            }
            case 2: {
                QuateTorBgmVoiceSelectWidget widget = (QuateTorBgmVoiceSelectWidget) target;
                BgmVoiceEntity entity = (BgmVoiceEntity) argument;
                String description = entity.description;
                widget.bgmNameText.setText(description);
                // INVISIBLE rather than GONE keeps the rotating image's space, so the row does not
                // shift when the entity is a no-music or no-voice choice.
                if (entity.getIsNoBgmOrVoice()) {
                    widget.binding.rotateBgmImage.setVisibility(View.INVISIBLE);
                } else {
                    widget.binding.rotateBgmImage.setVisibility(View.VISIBLE);
                }
                return;
            }
            case 3: {
                com.belmevel.baselib.pop.ReportUploadCallback callback = (com.belmevel.baselib.pop.ReportUploadCallback) target;
                Uri uri = (Uri) argument;
                PopIllegalReport report = callback.report;
                // The picked image is loaded into the upload slot at pickIndex with a corner
                // radius of 14.0.
                ImageView view = (ImageView) report.uploadViews.get(report.pickIndex);
                ImageLoader.loadRoundedCornerImage(callback.report.context, view, uri, 14.0F);
                PopIllegalReport report1 = callback.report;
                int index = report1.pickIndex;
                // Reveals the next slot only when pickIndex is 0 or 1, so slot 2 is the last one
                // this path can show. For pickIndex 2 nothing new appears.
                if (index < 2) {
                    ((ImageView) report1.uploadViews.get(index + 1)).setVisibility(View.VISIBLE);
                }
                Toast.makeText(callback.report.context, "\u4e0a\u4f20\u6210\u529f", Toast.LENGTH_SHORT).show();
                return;
            }
            case 4: {
                WebPageActivity client = (WebPageActivity) target;
                WebResourceError error = (WebResourceError) argument;
                // The toast joins a fixed prefix with the WebResourceError description.
                Toast.makeText(client,
                        new StringBuilder("\u52a0\u8f7d\u5931\u8d25 onReceivedError = ").append((Object) error.getDescription())
                        .toString(), Toast.LENGTH_SHORT).show();
                return;
            }
            case 5: {
                LorbeVikPlayActivity activity = (LorbeVikPlayActivity) target;
                String url = (String) argument;
                // The download runs against whatever activity AppContext reports as current. The
                // play activity is only handed to the completion callback.
                CommonUtils.downloadFile(AppContext.getCurrentActivity(), url, new app.lorbevik.listener.SaveVideoCallback(activity));
                return;
            }
            case 6: {
                AiMpPictureUploadWidget widget = (AiMpPictureUploadWidget) target;
                Bitmap bitmap = (Bitmap) argument;
                // Loads the bitmap into pictureView with the cache flag passed as true.
                ImageLoader.loadImageWithCacheFlag(widget.context, widget.pictureView, bitmap, true);
                return;
            }
            case 7: {
                AudioRecordView view = (AudioRecordView) target;
                String result = (String) argument;
                // A null or empty reply skips parsing and shows a toast from the record view's own
                // context. The dialog is looked up only once a reply exists.
                if (!TextUtils.isEmpty(result)) {
                    // Requires buttonListener to be a BlessVoiceDialog.RecordListener; any other
                    // listener type makes this cast throw.
                    BlessVoiceDialog dialog = ((BlessVoiceDialog.RecordListener) view.buttonListener).dialog;
                    AIReportAudioEntity entity = new JsonParser().fromJson(AIReportAudioEntity.class, result);
                    // Two checks run in order: response code 1, then result status 1. Only when
                    // both pass is the voice saved and the dialog dismissed. A failed status gives
                    // the retry toast, and any other code gives the server message.
                    if (entity.getCode().intValue() == 1) {
                        if (entity.getResult().getStatus().intValue() == 1) {
                            // The recording becomes a timbre entry marked as recorded audio,
                            // carrying the returned URL and id, and is stored as the selected
                            // voice.
                            LorbeVikVoiceBgmEntity.TimbresDTO dto = new LorbeVikVoiceBgmEntity.TimbresDTO();
                            dto.setRecordAudioType();
                            dto.audioUrl = entity.getResult().getAudioUrl();
                            dto.id = entity.getResult().getId();
                            LorbeVikTaskHelper.saveSelectedVoice(dto);
                            dialog.dismiss();
                        } else {
                            Toast.makeText(dialog.getContext(),
                                    "\u8bed\u97f3\u6821\u9a8c\u4e0d\u901a\u8fc7\uff0c\u8bf7\u91cd\u65b0\u5f55\u5236;",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Concatenating with an empty string turns a null message into the text
                        // "null" instead of passing null to the toast.
                        Toast.makeText(dialog.getContext(), "" + entity.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(view.getContext(), "\u670d\u52a1\u5668\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", Toast.LENGTH_SHORT)
                            .show();
                }
                return;
            }
            case 8: {
                BeltaRaScriptAnswerActivity activity = (BeltaRaScriptAnswerActivity) target;
                AiBaiduChatStreamResult result = (AiBaiduChatStreamResult) argument;
                activity.hideLoading();
                // The print listener is created and attached only on the first streamed result.
                // Later results see a non-null styleState and reuse it.
                if (activity.styleState == null) {
                    PrinterListener listener = activity.styleState = new PrinterListener(activity);
                    activity.binding.printerEditText.setOnPrintCallback(listener);
                }
                // Each result is appended and printing is started again. sendCheckedWords then
                // runs after every result, not just the first.
                activity.binding.printerEditText.addResult(result);
                activity.binding.printerEditText.startPrint();
                activity.sendCheckedWords();
                return;
            }
            case 9: {
                HttpResultCallback callback = (HttpResultCallback) target;
                HttpArgResult result = (HttpArgResult) argument;
                // Loading is hidden before the null check, so a null result only removes the
                // loading indicator and shows nothing else.
                callback.activity.hideLoading();
                if (result != null) {
                    int code = result.code;
                    String msg = result.msg;
                    // Order matters here. Success and network error are tested by code first, and
                    // only other codes reach the message checks. For example, code 1 always
                    // finishes the activity, whatever the message says.
                    if (code == 1) {
                        UserManage.recordFuncUse(HomeTab.AI_MUSIC.id);
                        callback.activity.finish();
                    } else if (code == ResultCode.NetworkError.code) {
                        BeltaRaScriptAnswerActivity activity = callback.activity;
                        AiTaskType step = AiTaskType.AudioStartTask;
                        activity.showNetworkRemind(step);
                        UserManage.reportLogWithParam(AppContext.context, "music_start_task", "&error=networkError&code=" + code);
                    } else if (!TextUtils.isEmpty(msg) && msg.contains(UserManage.notEnoughPointsTip)) {
                        FuncUsePermHelper.showPayPopup(HomeTab.AI_MUSIC.id);
                        UserManage.reportRequestErrorWithExtra("pointsNotEnough", "\u70b9\u6570\u4e0d\u8db3", "&way=music");
                    } else if ("\u5f53\u524d\u5b58\u5728\u8fdb\u884c\u4e2d\u7684\u4efb\u52a1".equals(msg)) {
                        UserManage.reportLogWithParam(AppContext.context, "music_start_task",
                                new StringBuilder("&error=").append(CommonUtils.encode(msg)).append("&code=")
                                .append(code).append("&haveMaking=1").toString());
                        BeltaRaScriptAnswerActivity activity = callback.activity;
                        activity.showAudioBornRemind(msg);
                    } else {
                        // Every remaining failure logs the encoded message and code, then shows
                        // the start remind with the message.
                        UserManage.reportLogWithParam(AppContext.context, "music_start_task",
                                new StringBuilder("&error=").append(CommonUtils.encode(msg)).append("&code=")
                                .append(code).toString());
                        BeltaRaScriptAnswerActivity activity = callback.activity;
                        activity.showStartAudioRemind(msg);
                    }
                }
                return;
            }
            case 10: {
                BeltaRaInspirationActivity activity = (BeltaRaInspirationActivity) target;
                String json = (String) argument;
                activity.hideLoading();
                // An empty reply shows the network layout. It also switches the take-same button
                // to another background and makes it unclickable.
                if (TextUtils.isEmpty(json)) {
                    Toast.makeText(activity,
                            "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5", Toast.LENGTH_SHORT)
                            .show();
                    activity.binding.clNetworkLayout.setVisibility(View.VISIBLE);
                    activity.binding.tvTakeSameVideo.setBackgroundResource(R.drawable.solid_round22_999999);
                    activity.binding.tvTakeSameVideo.setClickable(false);
                } else if ((activity.detail = android.support.v4.media.AppHelper.fromJson(AiInspirationDetailEntity.class,
                        json)).getCode().intValue() == 1 && !activity.detail.getResult().getShowList().isEmpty()) {
                    activity.binding.imgBlurBg.blurImage(activity.detail.getResult().getCoverUrl());
                    ImageLoader.loadImageSimple(activity, activity.binding.musicIcon, activity.detail.getResult().getCoverUrl());
                    activity.binding.tvMusicTitle.setText(activity.detail.getResult().getTitle());
                    activity.binding.tvMusicStyle.setText(activity.detail.getResult().getMusicTag());
                    activity.binding.tvBottomTitle.setText(activity.detail.getResult().getTitle());
                    activity.binding.tvBottomStyle.setText(activity.detail.getResult().getMusicTag());
                    activity.binding.tvBottomContent.setText(activity.detail.getResult().getPrompts());
                    activity.binding.clNetworkLayout.setVisibility(View.GONE);
                    // Restores the button's background and clickability, undoing the look set by
                    // an earlier empty reply.
                    activity.binding.tvTakeSameVideo.setBackgroundResource(com.belmevel.baselib.R.drawable.gradient_5b88fe_to_735dff_round21);
                    activity.binding.tvTakeSameVideo.setClickable(true);
                    (activity.mediaPlayer = new MediaPlayer()).setAudioStreamType(3);
                    try {
                        // Only the first showList entry is played. prepareAsync returns at once,
                        // and readiness arrives later through the prepared listener.
                        activity.mediaPlayer.setDataSource(activity.detail.getResult().getShowList().get(0));
                        activity.mediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        // If setDataSource throws, a toast is shown and execution continues, so
                        // the listeners below are still attached to the unprepared player.
                        Toast.makeText(activity,
                                "\u5185\u5bb9\u6570\u636e\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5",
                                Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                    // Setting the listeners after prepareAsync still works because this runs on
                    // the main thread. Its looper delivers the prepared event only after run()
                    // returns.
                    activity.mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(activity));
                    activity.mediaPlayer.setOnCompletionListener(new MediaCompletionHandler(2, activity));
                } else {
                    // A non-1 code or an empty showList shows the toast and closes the screen.
                    Toast.makeText(activity,
                            "\u5185\u5bb9\u6570\u636e\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5",
                            Toast.LENGTH_SHORT).show();
                    activity.finish();
                }
                return;
            }
            case 11: {
                BeltaRaFragment fragment = (BeltaRaFragment) target;
                AiBaiduChatStreamResult result = (AiBaiduChatStreamResult) argument;
                fragment.hideLoading();
                // Same lazy setup as code 8: the print listener is attached only on the first
                // streamed result.
                if (fragment.helper == null) {
                    EditTextStateListener listener = fragment.helper = new EditTextStateListener(fragment);
                    fragment.inputText.setOnPrintCallback(listener);
                }
                fragment.inputText.addResult(result);
                fragment.inputText.startPrint();
                // The wait task is created and posted once. Posting to the view queues it behind
                // the current UI work, and the non-null field stops later results from posting it
                // again.
                if (fragment.callback == null) {
                    WaitForEditReadyTask task = fragment.callback = new WaitForEditReadyTask(fragment);
                    fragment.inputText.post(task);
                }
                return;
            }
            case 12: {
                UiThreadCallback callback = (UiThreadCallback) target;
                String path = (String) argument;
                // An empty path only logs videoSaveFail. Otherwise the file is downloaded with the
                // current activity, which is also passed to the save callback.
                if (!TextUtils.isEmpty(path)) {
                    LoadingHolder saver = callback.owner;
                    Activity activity = AppContext.getCurrentActivity();
                    CommonUtils.downloadFile(activity, path, new SaveVideoCallback(saver, activity));
                } else {
                    UserManage.reportLog(AppContext.getCurrentActivity(), "videoSaveFail");
                }
                return;
            }
            case 13: {
                MusicListCallback callback = (MusicListCallback) target;
                String json = (String) argument;
                try {
                    // The loading layout is hidden first so it is gone on both the success and
                    // error paths. The catch hides it again in case the exception came before this
                    // line finished.
                    callback.pop.loadingLayout.setVisibility(View.GONE);
                    VideoMusicBean bean = new JsonParser().fromJson(VideoMusicBean.class, json);
                    if (bean.getCode().intValue() == 1) {
                        callback.pop.musicBeans = bean.getResult();
                        AiImgVideoHistoryEntity.ListDTO historyItem = callback.pop.historyItem;
                        // When the history item had music, the adapter selects that music by id
                        // from the freshly loaded list.
                        if (historyItem != null && historyItem.getHaveMusic()) {
                            PopImgToVideoMusicBg pop = callback.pop;
                            MusicTypeAdapter adapter = pop.musicAdapter;
                            List<VideoMusicBean.ResultBean> musicTypes = pop.musicBeans;
                            adapter.selectMusicById(pop.historyItem.musicId, musicTypes);
                        } else {
                            // Otherwise the first music of the first category is marked selected.
                            // An empty list throws here, and the catch then shows the error
                            // layout.
                            callback.pop.musicBeans.get(0).getMusicList().get(0)
                                    .setSelectState(Boolean.TRUE);
                            PopImgToVideoMusicBg pop = callback.pop;
                            pop.musicAdapter.setData(pop.musicBeans);
                        }
                    } else {
                        callback.pop.errorLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    callback.pop.loadingLayout.setVisibility(View.GONE);
                    callback.pop.errorLayout.setVisibility(View.VISIBLE);
                }
                return;
            }
            case 14:
                // Hands the callback and the raw string to the static onResult.
                GenerationCallback.onResult((GenerationCallback) target, (String) argument);
                return;
            // Any arity without its own case lands here.
            default: {
                InspirationListCallback callback = (InspirationListCallback) target;
                String result = (String) argument;
                Activity activity = AppContext.getCurrentActivity();
                // A reply that fails to parse and a reply without a code both leave code null,
                // which gives the data-error toast.
                JsonObjectWrapper json = JsonUtil.parseObject(result);
                Integer code = json == null ? null : json.getInteger("code");
                if (code == null) {
                    Toast.makeText(activity, "\u6570\u636e\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                // Code 0 shows the server message if there is one, and 500 or 404 show the generic
                // toast. Every other code, for example 1, stores the reply.
                if (code.intValue() == 0) {
                    String msg = json.getString("msg");
                    if (!TextUtils.isEmpty(msg)) {
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }
                } else if (code.intValue() != 500 && code.intValue() != 404) {
                    // The raw string, not the parsed wrapper, is what contentList receives.
                    callback.host.contentList.setValue(result);
                } else {
                    Toast.makeText(activity, "\u6570\u636e\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", Toast.LENGTH_SHORT)
                            .show();
                }
                return;
            }
        }
    }
}
