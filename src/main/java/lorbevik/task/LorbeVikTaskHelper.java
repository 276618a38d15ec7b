/*
 * Drives the AI blessing video task. pollTaskStatus asks the server for a task's state, and
 * scheduleQuery re-posts that query through a main-looper Handler 3 seconds later while the task
 * is queued or being made. A successful task triggers downloadVideo, which caches the video under
 * a per-task path. Results reach the UI through static holder fields shared by all callers; each
 * holder is cast to a concrete widget type, and the UI work is skipped while it is null.
 */
package lorbevik.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.core.AppContext;

import blesswidgets.AiVoiceViewHolder;
import blesswidgets.SettingWidgetHolder;

import com.belmevel.quatetor.ui.fragments.UiActionRunnable;
import com.belmevel.baselib.entities.FileDownParam;
import com.belmevel.baselib.manager.ListenerManager;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.libaibless.entities.LorbeVikHistoryItemEntity;
import com.belmevel.libaibless.entities.LorbeVikQueryOwnerEntity;
import com.belmevel.libaibless.entities.LorbeVikVoiceBgmEntity;
import com.belmevel.libaibless.entities.AiMpCharacterEntity;
import com.belmevel.libaibless.ui.fragment.TaskStatusCallback;
import com.belmevel.libaibless.ui.fragment.UpdateTaskRunnable;
import com.belmevel.libaibless.widgets.LorbeVikAiVoiceView;
import com.belmevel.libaibless.widgets.LorbeVikDispatchRunnable;
import com.belmevel.libaibless.widgets.LorbeVikSettingWidget;

import app.lorrotor.HomeTab;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import app.async.UiTaskRunnable;

import com.google.gson.Gson;

import app.dispatch.StringFormatter;

/**
 * AI 祝福任务工具类
 */
public final class LorbeVikTaskHelper {

    /**
     * Receives either a local file path or a fallback string: downloadVideo passes the remote URL
     * on failure, and LorbeVikDownloadListener passes an empty string.
     */
    public interface VideoDownloadListener {
        void onDownloaded(String path);
    }

    /**
     * Runs on the main looper and acts only on the message code that scheduleQuery sends, whose
     * obj holds the task id to query again.
     */
    public static Handler pollHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1121330) {
                String s = msg.obj.toString();
                pollTaskStatus(s);
            }
        }
    };

    public static void scheduleQuery(String taskId) {
        if (pollHandler != null) {
            Message msg = new Message();
            msg.what = 1121330;
            msg.obj = taskId;
            // The 3000 ms delay makes a task in progress get checked about every three seconds,
            // plus request time.
            pollHandler.sendMessageDelayed(msg, 3000);
        }
    }

    /**
     * Builds the cache path from the task id; for example, taskId 42 gives <quatetor
     * dir>/ai_bless/video/video_42.mp4.
     */
    public static String videoPathFor(String taskId) {
        return FileUtils.getQuatetorDir(AppContext.getCurrentActivity(), "ai_bless/video")
                + "/video_" + taskId + ".mp4";
    }

    /**
     * A file counts as ready only when it is larger than UserManage.minVideoSizeBytes, so a
     * smaller file left by an earlier attempt is downloaded again instead of being reused.
     */
    public static boolean isVideoReady(String path) {
        return FileUtils.fileExists(path) && FileUtils.getFileSize(path) > UserManage.minVideoSizeBytes;
    }

    public static boolean isFileNonEmpty(String path) {
        return FileUtils.fileExists(path) && FileUtils.getFileSize(path) > 0;
    }

    /**
     * 下载视频，完成后回调
     */
    public static void downloadVideo(LorbeVikHistoryItemEntity historyItemEntity,
                                     VideoDownloadListener listener) {
        String outPath = videoPathFor(historyItemEntity.taskId);
        if (isVideoReady(outPath)) {
            if (listener != null) listener.onDownloaded(videoPathFor(historyItemEntity.taskId));
            return;
        }
        String path = videoPathFor(historyItemEntity.taskId);
        FileUtils.prepareFile(path);
        FileDownParam fileDownParam = new FileDownParam();
        fileDownParam.setOutPath(path);
        fileDownParam.setUrl(historyItemEntity.videoUrl);
        fileDownParam.setOnFileWriteCallback(new FileUtils.DownloadCallback() {
            @Override
            public void onDownloadSuccess(String localPath) {
                if (listener != null) listener.onDownloaded(localPath);
            }

            @Override
            public void onDownloadError(String error, FileDownParam fileDownParam) {
                // On error the listener receives the remote video URL in place of a local path.
                if (listener != null) listener.onDownloaded(historyItemEntity.videoUrl);
            }
        });
        FileUtils.downloadFileParam(fileDownParam);
    }


    /**
     * 测试模式下播放测试音频，否则发起查询
     */
    public static void playTestAudio() {
        // No-op until a voice view is registered. The holder must be an LorbeVikAiVoiceView for the
        // cast below.
        if (aiVoiceViewHolder == null) return;
        LorbeVikAiVoiceView view = (LorbeVikAiVoiceView) aiVoiceViewHolder;
        // In function test mode, a fake owner entry with status 1 and the configured test audio
        // goes to the adapter and is dispatched 2 seconds later; otherwise the view model queries
        // the real owner audio.
        if (UserManage.isFuncTestMode()) {
            LorbeVikQueryOwnerEntity entity = new LorbeVikQueryOwnerEntity();
            entity.status = 1;
            entity.audioUrl = UserManage.getUserBean().lorbeVikAudioFuncTestFilePath;
            view.voiceAdapter.updateOwnerVoice(entity);
            view.mainHandler.postDelayed(new LorbeVikDispatchRunnable(view, 0, entity), 2000L);
        } else {
            view.settingViewModel.queryOwnerAudio();
        }
    }


    public static AiVoiceViewHolder aiVoiceViewHolder;


    /**
     * 显示角色信息
     *
     * @param aiMpCharacterEntity 角色詳情信息
     */
    public static void showCharacter(AiMpCharacterEntity aiMpCharacterEntity) {
        // Does nothing until a setting widget is registered; the UI work is posted to the widget's
        // main handler.
        if (settingWidgetHolder == null) return;
        LorbeVikSettingWidget widget = (LorbeVikSettingWidget) settingWidgetHolder;
        widget.mainHandler.post(new UiActionRunnable(widget, 5, aiMpCharacterEntity));
    }

    /**
     * 自定义音色列表设置音色
     *
     * @param voiceEntity 音色实体
     */
    public static void saveSelectedVoice(LorbeVikVoiceBgmEntity.TimbresDTO voiceEntity) {
        if (settingWidgetHolder == null) return;
        LorbeVikSettingWidget widget = (LorbeVikSettingWidget) settingWidgetHolder;
        // The voice is stored as JSON in the user bean and saved before the widget update is
        // posted.
        String jsonStr = new Gson().toJson(voiceEntity); // 转为JSON字符串
        UserManage.getUserBean().selectedVoiceEntityJson = jsonStr;
        UserManage.saveUserBean();
        widget.mainHandler.post(new UiTaskRunnable(widget, 26, voiceEntity));
    }


    /**
     * Sends one status query for the task and decides from the reply whether to poll again, stop,
     * or download; a null or empty id does nothing.
     */
    public static void pollTaskStatus(String taskId) {
        if(TextUtils.isEmpty(taskId))return;
        // Clears all queued poll messages, so an earlier scheduled query does not fire alongside
        // this request; only the reply below can schedule the next one.
        if (pollHandler != null) pollHandler.removeCallbacksAndMessages(null);
        DataService.getEnqueue(StringFormatter.concat("https://app.service.example/papp/ai_greet/query_schedule?taskId=", taskId), new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure retries after the usual delay, with no limit on attempts.
                scheduleQuery(taskId);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                com.alibaba.fastjson.JSONObject jsonObjectWrapper = com.alibaba.fastjson.JSON.parseObject(response.body().string());
                // Code 1 means the result field carries the task; any other code goes to the
                // message check below.
                if (jsonObjectWrapper.getInteger("code") == 1) {
                    LorbeVikHistoryItemEntity historyItemEntity = android.support.v4.media.AppHelper.fromJson(LorbeVikHistoryItemEntity.class, jsonObjectWrapper.getString("result"));
                    // Queued or in-progress tasks schedule the next query first and then update
                    // the UI with the current state.
                    if (historyItemEntity.isQueue() || historyItemEntity.isMaking()) {
                        scheduleQuery(taskId);
                        //更新视频状态
                        if (viewHolder != null) {
                            TaskStatusCallback callback = (TaskStatusCallback) viewHolder;
                            // The cast needs viewHolder to be a TaskStatusCallback; the update
                            // runs on the fragment activity's UI thread.
                            callback.fragment.activity.runOnUiThread(new UpdateTaskRunnable(callback, historyItemEntity));
                        }
                    } else if (historyItemEntity.isFail() || historyItemEntity.isViolation()) {
                        // Failed or violation tasks stop polling, show their final state and
                        // refresh the AI blessing history.
                        if (pollHandler != null) pollHandler.removeCallbacksAndMessages(null);
                        if (viewHolder != null) {
                            TaskStatusCallback callback = (TaskStatusCallback) viewHolder;
                            callback.fragment.activity.runOnUiThread(new UpdateTaskRunnable(callback, historyItemEntity));
                        }
                        ListenerManager.getInstance()
                                .refreshHistory(HomeTab.AI_BLESSING.id);
                    } else if (historyItemEntity.isSuccess()) {
                        if (pollHandler != null) pollHandler.removeCallbacksAndMessages(null);
                        // With a null listener the video is only cached to videoPathFor(taskId),
                        // and no one is told when it finishes.
                        downloadVideo(historyItemEntity, null);
                        //更新
                        if (viewHolder != null) {
                            TaskStatusCallback callback = (TaskStatusCallback) viewHolder;
                            callback.fragment.activity.runOnUiThread(new UpdateTaskRunnable(callback, historyItemEntity));
                        }
                        ListenerManager.getInstance()
                                .refreshHistory(HomeTab.AI_BLESSING.id);
                    }
                } else {
                    // This one exact server message stops polling for good; every other error
                    // reply schedules another query.
                    if (jsonObjectWrapper.getString("msg").equals("无法获取任务请稍后重试!")) {
                        if (pollHandler != null) pollHandler.removeCallbacksAndMessages(null);
                    } else
                        scheduleQuery(taskId);
                }
            }
        });
    }

    /**
     * Must be an LorbeVikSettingWidget, because the methods above cast it.
     */
    public static SettingWidgetHolder settingWidgetHolder;

    /**
     * Must be a TaskStatusCallback, because pollTaskStatus casts it; while it is null, polling
     * continues without UI updates.
     */
    public static LorbeVikVoiceViewHolder viewHolder;

    public interface LorbeVikVoiceViewHolder {

    }
}
