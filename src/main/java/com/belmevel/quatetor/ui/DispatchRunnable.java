/*
 * Runs one of many small UI or LiveData updates chosen by an integer kind, so a single Runnable
 * class can be posted for every case. The constructor takes a target (an activity, fragment,
 * callback or entity) and a payload, and run() casts both to the types the chosen case expects. A
 * kind that does not match its target fails with a ClassCastException. Kinds 11 and 15 have no
 * case and, like any other unlisted value, fall to the default branch, which treats the target as
 * the PowerPoint answer screen. Each case returns on its own, so no case falls through.
 */
package com.belmevel.quatetor.ui;

import app.lorrotor.HomeTab;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.belmevel.quatetor.manage.StoryboardPictureManageV2;
import com.belmevel.quatetor.ui.boardchange.AiChangeBoardListActivityV2;
import com.belmevel.quatetor.ui.fragments.AiChatFragment2;
import com.belmevel.quatetor.ui.fragments.AiDrawingFragment;
import com.belmevel.quatetor.viewmodel.ViewModelListener;
import com.belmevel.baselib.R;
import com.belmevel.baselib.entities.AiBaiduChatStreamResult;
import com.belmevel.baselib.entities.AiInspirationDetailEntity;
import com.belmevel.baselib.entities.AiPicDbDataEntity;
import com.belmevel.baselib.entities.AiStoryBoardEntity;
import com.belmevel.baselib.entities.MivoViaTaskDetailEntity;
import com.belmevel.baselib.entities.IncantationBean;
import com.belmevel.baselib.entities.VideoScheduleBean;
import com.belmevel.baselib.manager.AiModelManage;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.HttpResult;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.ShareUtils;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;
import com.belmevel.libaibless.entities.LorbeVikVoiceBgmEntity;
import com.belmevel.libaimuscle.entities.LorveBexRecordEntity;
import com.belmevel.libaimuscle.viewmodel.PictureUploadCallback;
import com.belmevel.libpicdance.viewmodel.SubmitTaskCallback;
import com.lorvozo.libaippt.ui.AiPowerPointAnswerActivity;

import app.ppt.callbacks.AiPowerPointEditListener;
import app.ui.adapter.StoryBoardAdapter;
import app.text.TextBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

import org.json.JSONObject;

public final class DispatchRunnable implements Runnable {

    /**
     * Selects the branch in run(); the target and payload must have the types that branch casts
     * to.
     */
    public final int kind;
    /**
     * The object the chosen case updates; its class depends on kind.
     */
    public final Object switchcaseTarget;
    /**
     * Case-specific data such as a progress string, a parsed entity or a list; only cases 7 and 9
     * check it for null.
     */
    public final Object payload;

    /**
     * The argument order differs from the field order: target first, kind second, payload third.
     */
    public DispatchRunnable(Object result, int flag, Object fields) {
        this.kind = flag;
        this.switchcaseTarget = result;
        this.payload = fields;
    }

    @Override
    public final void run() {
        // Declared up front but used only by case 7, which scans the adapter items from index
        // zero.
        int i = 0;
        switch (kind) {
            case 0: {
                AiFuncTestVideoScheduleActivity activity = (AiFuncTestVideoScheduleActivity) switchcaseTarget;
                VideoScheduleBean bean = (VideoScheduleBean) payload;
                // The loading overlay is hidden first. The activity is registered as the seek
                // callback, so drags on the clip strip reach it.
                activity.loadingGroup.setVisibility(View.GONE);
                // runOnUiThread runs this at once when already on the UI thread, so it completes
                // before the schedule is bound below; from any other thread it is posted.
                activity.runOnUiThread(new FuncTestResetRunnable(activity, 1));
                activity.progressClipView.bindSchedule(bean);
                activity.progressClipView.setOnVideoSeekCallback(activity);
                return;
            }
            case 1: {
                AiMixVideoScheduleActivity activity = (AiMixVideoScheduleActivity) switchcaseTarget;
                String value = (String) payload;
                // The progress string is parsed, drawn on the bar, then divided by
                // UserManage.maxCountX and shown with one decimal and a trailing %. For
                // example, 12.34 over a total of 1 shows "12.3%". Locale.CHINA keeps the decimal
                // point a period on every device locale.
                float floatValue = NetworkUtils.toFloat(value).floatValue();
                activity.effectProgressBar.setProgressValue(floatValue);
                float percent = floatValue / UserManage.maxCountX;
                activity.statusText.setText(String.format(Locale.CHINA, "%.1f", Float.valueOf(percent)).concat("%"));
                return;
            }
            case 2: {
                FileDownCallback callback = (FileDownCallback) switchcaseTarget;
                String path = (String) payload;
                ShareUtils.shareFile(callback.activity, path, "image/*");
                return;
            }
            case 3: {
                CalnoVikDanceInspirationActivity activity = (CalnoVikDanceInspirationActivity) switchcaseTarget;
                String json = (String) payload;
                // Loading is hidden on every outcome. An empty response shows the error layout and
                // disables the make button. A detail with code 1 and a non-empty show list starts
                // loading the video and cover. Any other response closes the screen.
                activity.hideLoading();
                // For a non-empty response, the else-if parses it and stores the detail on the
                // activity inside the condition itself. The detail is therefore kept even when the
                // code check fails and the last branch finishes the screen.
                if (TextUtils.isEmpty(json)) {
                    Toast.makeText(activity,
                            "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5", Toast.LENGTH_SHORT)
                            .show();
                    activity.binding.errorLayout.setVisibility(View.VISIBLE);
                    activity.binding.makeButton.setBackgroundResource(2131231298);
                    activity.binding.makeButton.setClickable(false);
                } else if ((activity.inspirationDetail = android.support.v4.media.AppHelper.fromJson(AiInspirationDetailEntity.class,
                        json)).getCode().intValue() == 1 && !activity.inspirationDetail.getResult().getShowList().isEmpty()) {
                    // The video and the cover share one cache directory. The video file name is
                    // built from the same id, e.g. id 42 gives inspirationVideo_42.mp4.
                    String dir = FileUtils.getQuatetorDir(activity, "ai_same_image_sing_dance");
                    // Only the first show-list entry is downloaded.
                    FileUtils.downloadToDir(activity.inspirationDetail.getResult().getShowList().get(0), dir,
                            TextBuilder.create("inspirationVideo_").append(activity.inspirationDetail.getResult().getSameId()).append(".mp4")
                            .toString(), localPath -> {
                                // The cached copy is played; on failure ("") the show-list URL stays.
                                if (!TextUtils.isEmpty(localPath)) {
                                    // The path and player updates go through the activity's
                                    // handler, so they run on that handler's thread whichever
                                    // thread calls back.
                                    activity.handler.post(() -> {
                                        activity.videoUrl = localPath;
                                        activity.binding.videoView.setVideoPath(localPath);
                                        activity.binding.videoView.start();
                                    });
                                }
                            });
                    if (!TextUtils.isEmpty(activity.inspirationDetail.getResult().getCoverUrl())) {
                        String coverUrl = activity.inspirationDetail.getResult().getCoverUrl();
                        // The cover is cached as inspirationImage_ plus the file name from its
                        // URL, so a later visit finds the same file.
                        String imageName = TextBuilder.create("inspirationImage_").append(FileUtils.getFileNameFromPath(coverUrl))
                                .toString();
                        // The separator is assigned inside the existence check and reused when the
                        // cached path is added to the list.
                        String separator;
                        // 封面已缓存则直接使用本地文件，否则下载
                        if (new File(android.support.v4.media.AppHelper.concat(TextBuilder.create(dir), separator = File.separator, imageName))
                                .exists()) {
                            activity.inspirationDetail.getResult().getThreeImgPhonePath().add(dir + separator + imageName);
                        } else {
                            FileUtils.downloadToDir(coverUrl, dir, imageName, localPath -> {
                                if (!TextUtils.isEmpty(localPath)) {
                                    // A failed cover download leaves the image path list
                                    // unchanged.
                                    activity.inspirationDetail.getResult().getThreeImgPhonePath().add(localPath);
                                }
                            });
                        }
                    }
                    // This runs as soon as the downloads are started, not when they finish, so the
                    // make button is enabled while files may still be arriving.
                    activity.binding.errorLayout.setVisibility(View.GONE);
                    activity.binding.makeButton.setBackgroundResource(2131231010);
                    activity.binding.makeButton.setClickable(true);
                } else {
                    Toast.makeText(activity,
                            "\u5185\u5bb9\u6570\u636e\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5",
                            Toast.LENGTH_SHORT).show();
                    activity.finish();
                }
                return;
            }
            case 4: {
                AiScriptAnswerActivity activity = (AiScriptAnswerActivity) switchcaseTarget;
                MivoViaTaskDetailEntity detail = (MivoViaTaskDetailEntity) payload;
                // The history task's detail arrived: the script screen takes over its settings.
                // The rest of this case addressed views this screen does not have: it is kept in
                // the left-out file of this class.
                activity.bindTaskDetail(detail);
                return;
            }
            case 5: {
                MivoViaScheduleActivity activity = (MivoViaScheduleActivity) switchcaseTarget;
                String value = (String) payload;
                // Same progress display as case 1, drawn on this screen's progress bar and
                // subtitle.
                float floatValue = NetworkUtils.toFloat(value).floatValue();
                activity.progressBar.setProgressValue(floatValue);
                float percent = floatValue / UserManage.maxCountX;
                activity.subtitleText.setText(String.format(Locale.CHINA, "%.1f", Float.valueOf(percent)).concat("%"));
                return;
            }
            case 6: {
                ChatActivity activity = (ChatActivity) switchcaseTarget;
                String message = (String) payload;
                // Replaces the loading view with the message text and sets the status icon from a
                // fixed drawable resource.
                activity.binding.ivStatus.setImageDrawable(activity.getDrawable(2131755223));
                activity.binding.loadingView.setVisibility(View.GONE);
                activity.binding.tvMessage.setVisibility(View.VISIBLE);
                activity.binding.tvMessage.setText(message);
                return;
            }
            case 7: {
                AiChangeBoardListActivityV2 activity = (AiChangeBoardListActivityV2) switchcaseTarget;
                List boards = (List) payload;
                // These visibility changes happen before the list is checked, so they apply on
                // both the success path and the missing-list path.
                activity.binding.firstLayout.setVisibility(View.VISIBLE);
                activity.findViewById(2131361956).setVisibility(View.GONE);
                // A storyboard saved earlier for a pending frame change; it is cleared below once
                // it no longer applies.
                AiStoryBoardEntity pending = StoryboardPictureManageV2.getStoryBoard();
                AiStoryBoardEntity changed = null;
                if (boards != null && !boards.isEmpty()) {
                    // When the saved storyboard belongs to this task, the adapter selection is set
                    // to its sort minus one (sort 3 selects index 2) as a side effect of this
                    // check. That selection stays whether or not the saved record is cleared. The
                    // record is cleared only when that frame is not yet born.
                    if (pending != null && pending.videoTaskId.equals(activity.taskId)
                            && !((AiStoryBoardEntity) boards.get(activity.adapter.selectedPosition = pending.sort - 1)).getIsBorn()) {
                        StoryboardPictureManageV2.saveStoryBoard(null, activity.taskId);
                    }
                    // Each frame is tagged with the current task id, so any frame saved later
                    // refers to this task.
                    for (int j = 0; j < boards.size(); j++) {
                        ((AiStoryBoardEntity) boards.get(j)).videoTaskId = activity.taskId;
                    }
                    // With no saved storyboard for this task, the previous selectedPosition is
                    // used. The frame is read from the new list before it is handed to the
                    // adapter.
                    activity.selectedFrame = (AiStoryBoardEntity) boards.get(activity.adapter.selectedPosition);
                    activity.adapter.setItems(boards);
                    activity.recyclerView.post(new androidx.activity.m_2(27, activity));
                    activity.handleFrameState(activity.selectedFrame);
                    // A born frame means a change is still in progress. The loop then finds the
                    // first frame marked as changed.
                    AiStoryBoardEntity modifying = activity.adapter.findBornEntity();
                    StoryBoardAdapter adapter = activity.adapter;
                    for (; i < adapter.items.size(); i++) {
                        AiStoryBoardEntity item = (AiStoryBoardEntity) adapter.items.get(i);
                        if (item.getIsFrameChanged()) {
                            changed = item;
                            break;
                        }
                    }
                    // Neither a born nor a changed frame shows the generating status. A changed
                    // frame alone shows adjustment done. A born frame shows generating and polls
                    // that frame's modify task, with results reported to the activity.
                    if (modifying == null) {
                        if (changed == null) {
                            activity.showGeneratingStatus();
                            return;
                        }
                        activity.showAdjustDone();
                        return;
                    }
                    activity.showGeneratingStatus();
                    StoryboardPictureManageV2.querySchedule(modifying.modifyTaskId, modifying.modifyType2, modifying.sort, activity);
                    return;
                }
                // A null or empty list means the frames no longer exist. Any saved storyboard is
                // cleared under its own task id and the screen closes.
                Toast.makeText(activity, "\u8be5\u89c6\u9891\u5206\u955c\u5df2\u4e0d\u5b58\u5728", Toast.LENGTH_SHORT).show();
                if (pending != null) {
                    StoryboardPictureManageV2.saveStoryBoard(null, pending.videoTaskId);
                }
                activity.finish();
                return;
            }
            case 8: {
                AiDrawingFragment fragment = (AiDrawingFragment) switchcaseTarget;
                AiPicDbDataEntity entity = (AiPicDbDataEntity) payload;
                // The new picture is added to the adapter and the list is refreshed.
                fragment.picAdapter.addItem(entity, false);
                fragment.refreshList();
                return;
            }
            case 9: {
                AiDrawingFragment fragment = (AiDrawingFragment) switchcaseTarget;
                List incantations = (List) payload;
                int id;
                // 随机选取一个最近未用过的咒语，没有数据时使用默认值
                if (incantations != null && !incantations.isEmpty()) {
                    ArrayList list = new ArrayList<>(incantations);
                    // Removing the recent picks leaves only fresh ones. If every entry was used
                    // recently, the full list is restored so a pick is always possible.
                    list.removeAll(NetworkUtils.recentIncantations);
                    if (list.isEmpty()) {
                        list.addAll(incantations);
                    }
                    IncantationBean bean = (IncantationBean) list.get(new Random().nextInt(list.size()));
                    NetworkUtils.recentIncantations.add(bean);
                    // The recent list keeps at most three entries and drops the oldest first:
                    // after picks A, B, C and D it holds B, C and D.
                    if (NetworkUtils.recentIncantations.size() > 3) {
                        NetworkUtils.recentIncantations.remove(0);
                    }
                    id = bean.getId();
                } else {
                    // Fallback id used when no incantations arrived.
                    id = 25;
                }
                // The chosen id is sent with an empty string and false; the answer is delivered to
                // the fragment's onDrawResult.
                AiModelManage.getInstance().requestBigModel(id, "", false, fragment::onDrawResult);
                return;
            }
            case 10: {
                AiChatFragment2 fragment = (AiChatFragment2) switchcaseTarget;
                String message = (String) payload;
                // Switches the input from voice mode to text mode and fills the text field with
                // the message.
                fragment.binding.voiceSwitch.setImageDrawable(fragment.requireContext().getDrawable(2131755223));
                fragment.binding.voiceButton.setVisibility(View.GONE);
                fragment.binding.inputEdit.setVisibility(View.VISIBLE);
                fragment.binding.inputEdit.setText(message);
                return;
            }
            case 12: {
                ViewModelListener listener = (ViewModelListener) switchcaseTarget;
                String value = (String) payload;
                // postValue can be called from any thread and delivers the value to observers on
                // the main thread; cases 14 and 16 rely on the same behaviour.
                listener.viewModel.statusLiveData.postValue(value);
                return;
            }
            case 13: {
                LorbeVikVoiceBgmEntity.BagAudiosDTO audio = (LorbeVikVoiceBgmEntity.BagAudiosDTO) switchcaseTarget;
                ImageView icon = (ImageView) payload;
                // The audio's playing flag and its icon are changed together.
                audio.isPlay = true;
                icon.setImageResource(R.mipmap.listen_timeout);
                return;
            }
            case 14: {
                PictureUploadCallback callback = (PictureUploadCallback) switchcaseTarget;
                JSONObject json = (JSONObject) payload;
                callback.viewModel.jsonLiveData.postValue(json);
                return;
            }
            case 16: {
                SubmitTaskCallback callback = (SubmitTaskCallback) switchcaseTarget;
                String value = (String) payload;
                callback.viewModel.loadingState.postValue(Boolean.FALSE);
                // The dance use is counted and stored before the result is published.
                UserManage.recordFuncUse(HomeTab.AI_PIC_DANCE.id);
                callback.viewModel.templateImg.postValue(value);
                return;
            }
            default: {
                AiPowerPointAnswerActivity activity = (AiPowerPointAnswerActivity) switchcaseTarget;
                AiBaiduChatStreamResult result = (AiBaiduChatStreamResult) payload;
                activity.hideLoading();
                // The print callback is created on the first chunk and reused for every later
                // chunk of the same answer. Each chunk is then appended and printing is started
                // again, so text appears as chunks stream in.
                if (activity.callback == null) {
                    AiPowerPointEditListener callback = activity.callback = new AiPowerPointEditListener(activity);
                    ((QuateTorPrinterEditText) activity.binding.mainWidget).setOnPrintCallback(callback);
                }
                ((QuateTorPrinterEditText) activity.binding.mainWidget).addResult(result);
                ((QuateTorPrinterEditText) activity.binding.mainWidget).startPrint();
                // The last chunk starts the poll that sends the whole answer once printing ends.
                if (result.is_end) activity.checkPrintState();
                return;
            }
        }
    }
}
