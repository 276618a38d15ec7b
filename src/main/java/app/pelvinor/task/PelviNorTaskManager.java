/*
 * Polls a remote service for the progress of an image redraw task and reacts when the task ends.
 * scheduleQuery posts a message to a main-looper handler three seconds ahead; the handler calls
 * querySchedule, which clears pending messages and POSTs the taskId. A task still in progress, a
 * network failure or most error responses schedule the next poll. A failed or successful task
 * stops polling, updates the listener on its activity's UI thread and refreshes the history list;
 * success also fills the local image cache. All state is static, so one handler and one listener
 * serve every task.
 */
package app.pelvinor.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.lorrotor.HomeTab;

import com.belmevel.baselib.manager.ListenerManager;
import com.belmevel.baselib.manager.VideoManager;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.libaipicmosaic.entities.PelviNorHistoryEntity;
import com.belmevel.libaipicmosaic.fragment.RemoveEntityRunnable;
import com.belmevel.libaipicmosaic.fragment.TaskCallback;

import app.core.AppContext;

import java.io.IOException;

import app.json.JsonObjectWrapper;
import app.json.JsonParser;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class PelviNorTaskManager {

    public interface PlayCallback {
    }

    public interface TaskListener {

    }

    /**
     * Must be a TaskCallback, because every poll result casts it to that type before use.
     */
    public static TaskListener taskListener;



    /**
     * Bound to the main looper, so a poll scheduled from any thread, including a network callback,
     * starts on the main thread. The message code here must match the one used by scheduleQuery.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 12131423) {
                querySchedule(msg.obj.toString());
            }
        }
    };

    /**
     * 延迟3秒后请求任务进度
     */
    public static void scheduleQuery(String taskId) {
        if (mainHandler != null) {
            Message message = new Message();
            message.what = 12131423;
            message.obj = taskId;
            mainHandler.sendMessageDelayed(message, 3000);
        }
    }

    /**
     * Builds the cache path for a URL: the app's ai_pic_mosaic directory for the current activity
     * plus the file name taken from the URL. ImageDownloadTask uses this same path both for its
     * cache check and as its download target.
     */
    public static String getLocalPath(String videoUrl) {
        String fileName = FileUtils.getFileNameFromPath(videoUrl);
        return FileUtils.getQuatetorDir(AppContext.getCurrentActivity(), "ai_pic_mosaic") + "/" + fileName;
    }

    /**
     * True only for an existing file of nonzero size; an empty file counts as not ready.
     */
    public static boolean isLocalReady(String videoUrl) {
        return (FileUtils.fileExists(videoUrl) &&
                FileUtils.getFileSize(videoUrl) > 0);
    }

    public static void querySchedule(String taskId) {
        // A null or empty taskId returns before clearing or scheduling anything.
        if (TextUtils.isEmpty(taskId)) {
            return;
        }
        if (mainHandler != null) {
            // Drops every pending message, so at most one delayed poll stays queued. Because the
            // handler is shared, this also cancels a pending poll for a different taskId.
            mainHandler.removeCallbacksAndMessages(null);
        }
        String url = "https://service.example/papp/part_redraw/query_schedule";
        DataService.postEnqueue(url,
                android.support.v4.media.FormHelper.formOf("param", AttributionHelper.getAcsParam(), "appCode", "quatetor")
                        .add("taskId", taskId).build(),
                new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request retries after another three-second delay, with no limit on the
                // number of attempts.
                scheduleQuery(taskId);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                JsonObjectWrapper wrapper = JsonParser.parse(result);
                Integer code = wrapper.getInteger("code");
                // Any code other than 1 is a service error. The one message compared below stops
                // polling; every other message retries.
                if (code != 1) {
                    String msg = wrapper.getString("msg");
                    if (msg.equals("无法获取任务请稍后重试!")) {
                        if (mainHandler != null) {
                            mainHandler.removeCallbacksAndMessages(null);
                        }
                    } else {
                        scheduleQuery(taskId);
                    }
                    return;
                }
                // With code 1, the result field is parsed into an entity and the three flag checks
                // below are exclusive. An entity with none of the flags set schedules nothing,
                // which ends polling because the queue was cleared on entry.
                String resultObj = wrapper.getString("result");
                PelviNorHistoryEntity entity = android.support.v4.media.AppHelper.fromJson(
                        PelviNorHistoryEntity.class, resultObj);
                // The task is still in progress, so the next poll is queued and the interim entity
                // goes to the listener.
                if (entity.getIsBorn()) {
                    scheduleQuery(taskId);
                    if (taskListener != null) {
                        TaskCallback taskCallback = (TaskCallback) taskListener;
                        taskCallback.fragment.activity.runOnUiThread(new RemoveEntityRunnable(taskCallback, entity));
                    }
                } else if (entity.getIsFailed()) {
                    if (mainHandler != null) {
                        mainHandler.removeCallbacksAndMessages(null);
                    }
                    if (taskListener != null) {
                        TaskCallback taskCallback = (TaskCallback) taskListener;
                        taskCallback.fragment.activity.runOnUiThread(new RemoveEntityRunnable(taskCallback, entity));
                    }
                    ListenerManager.getInstance().refreshHistory(HomeTab.AI_PIC_MOSAIC.id);
                } else if (entity.getIsSuccess()) {
                    if (mainHandler != null) {
                        mainHandler.removeCallbacksAndMessages(null);
                    }
                    // Each image marked successful is checked and cached through ImageDownloadTask
                    // with no callback, so the files land at getLocalPath without anyone being
                    // notified.
                    for (PelviNorHistoryEntity.ImgInfo imgInfo : entity.imgInfos) {
                        if (imgInfo.getIsSuccess()) {
                            String localPath = imgInfo.imgUrl;
                            VideoManager.getInstance().checkVideoUrl(localPath, new ImageDownloadTask(localPath, null));
                        }
                    }
                    if (taskListener != null) {
                        TaskCallback taskCallback = (TaskCallback) taskListener;
                        taskCallback.fragment.activity.runOnUiThread(new RemoveEntityRunnable(taskCallback, entity));
                    }
                    ListenerManager.getInstance().refreshHistory(HomeTab.AI_PIC_MOSAIC.id);
                }
            }
        });
    }

}
