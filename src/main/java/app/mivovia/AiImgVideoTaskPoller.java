/*
 * Polls the server for the status of one image-to-video task and reports each result to the static
 * taskListener. scheduleQuery posts a delayed message to the main-thread pollHandler, whose
 * handleMessage calls queryTask. queryTask first clears every pending message, so only one poll
 * chain exists at a time, and then sends the request. A running task (status 0 or 50) reschedules
 * itself with a delay chosen from its state, type and age. A failed or successful task stops the
 * chain, notifies the listener and refreshes the history tab, while network failures and most
 * error codes retry after three seconds.
 */
package app.mivovia;

import app.guide.AiFuncUtils;
import app.lorrotor.HomeTab;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.belmevel.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.belmevel.baselib.manager.CropImageRepository;
import com.belmevel.baselib.manager.ListenerManager;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.AttributionHelper;

import app.core.AppContext;

import java.io.File;
import java.io.IOException;

import app.json.JsonObjectWrapper;
import app.json.JsonParser;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import app.task.DownloadTask;

public final class AiImgVideoTaskPoller {

    /**
     * Runs on the main looper; messages with the code set by scheduleQuery carry the task id in
     * obj, whose string form is turned back into an int by NetworkUtils.toInt.
     */
    public static Handler pollHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 4181808) {
                app.mivovia.AiImgVideoTaskPoller.queryTask(NetworkUtils.toInt(message.obj.toString()));
            }
        }
    };

    /** Told when the followed task finishes. */
    public static TaskListener taskListener;

    /**
     * Queues a poll for taskId after delay milliseconds; the id is boxed into Message.obj and the
     * what code must match the one checked in pollHandler.
     */
    public static void scheduleQuery(int taskId, long delay) {
        if (pollHandler != null) {
            Message message = new Message();
            message.what = 4181808;
            message.obj = taskId;
            pollHandler.sendMessageDelayed(message, delay);
        }
    }

    /**
     * Ensures the source image at url has a local copy registered for id. An existing file is
     * registered only if the repository has no entry yet; otherwise the file is downloaded on the
     * FileUtils executor and SaveCacheCallback registers it once written.
     */
    public static void cacheSource(int id, String url) {
        String localPath = CropImageRepository.buildCachePath(url);
        if (FileUtils.fileExists(localPath)) {
            if (CropImageRepository.findForSource(id, url) == null) {
                CropImageRepository.saveSource(id, localPath);
            }
            return;
        }
        SaveCacheCallback callback = new SaveCacheCallback(id);
        FileUtils.getExecutor().execute(new DownloadTask(url, localPath, callback, 6));
    }

    public static void queryTask(int taskId) {
        UserManage.getUserBean();
        Handler handler = pollHandler;
        if (handler != null) {
            // Clearing every queued message keeps an earlier schedule from starting a second
            // concurrent request.
            handler.removeCallbacksAndMessages(null);
        }
        DataService.getEnqueue("https://app.videoapp.example/papp/image_to_video_record",
                AiFuncUtils.addFormField(taskId,
                        android.support.v4.media.FormHelper.formOf("param", AttributionHelper.getAcsParam(), "appCode", "quatetor")
                                .add("lastId", "0"), "id"), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Network errors never end polling; the same task is retried after three
                        // seconds.
                        scheduleQuery(taskId, 3000L);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        JsonObjectWrapper json = JsonParser.parseObject(response.body().string());
                        int code = json.getIntValue("code");
                        long delay = 3000L;
                        // Any non-success code retries in three seconds, except the one server
                        // message compared below, which stops polling without notifying the
                        // listener.
                        if (code != 1) {
                            if (json.getString("msg").equals("无法获取任务请稍后重试!")) {
                                Handler handler = pollHandler;
                                if (handler != null) {
                                    handler.removeCallbacksAndMessages(null);
                                }
                            } else {
                                scheduleQuery(taskId, 3000L);
                            }
                            return;
                        }
                        AiImgVideoHistoryEntity.ListDTO dto = android.support.v4.media.AppHelper.fromJson(
                                AiImgVideoHistoryEntity.class, json.getString("result")).list.get(0);
                        int taskStatus = dto.taskStatus;
                        // A status other than 0 or 50 that is neither failed nor successful leaves
                        // no message queued, because queryTask already cleared them, so polling
                        // ends without a callback.
                        if (taskStatus != 50 && taskStatus != 0) {
                            if (dto.getIsBornFailed()) {
                                Handler handler = pollHandler;
                                if (handler != null) {
                                    handler.removeCallbacksAndMessages(null);
                                }
                                TaskListener listener = taskListener;
                                if (listener != null) {
                                    listener.onTaskFinished(dto);
                                }
                                ListenerManager.getInstance().refreshHistory(HomeTab.AI_IMG_VIDEO.id);
                            } else if (dto.getIsBornSuccess()) {
                                Handler handler = pollHandler;
                                if (handler != null) {
                                    handler.removeCallbacksAndMessages(null);
                                }
                                if (!TextUtils.isEmpty(dto.video)) {
                                    String fileName = "video_" + dto.id + "." + FileUtils.getFileExtension(dto.video);
                                    String dir = FileUtils.getQuatetorDir(AppContext.getCurrentActivity(), "ai_img_video");
                                    String path = new File(dir, fileName).getPath();
                                    // The video is downloaded only when no valid file sits at
                                    // video_<id>.<extension> in the ai_img_video directory;
                                    // CachePathCallback then records the local path against the
                                    // video URL.
                                    if (!FileUtils.isPathValid(AppContext.context, path)) {
                                        FileUtils.downloadToDir(dto.video, dir, fileName, new CachePathCallback(dto));
                                    }
                                }
                                // The listener is notified without waiting for the download to
                                // finish.
                                TaskListener listener = taskListener;
                                if (listener != null) {
                                    listener.onTaskFinished(dto);
                                }
                                ListenerManager.getInstance().refreshHistory(HomeTab.AI_IMG_VIDEO.id);
                            }
                        } else {
                            // task still running: pick the next poll interval
                            if (dto.getIsInline()) {
                                // When getIsInline is true the next poll comes after two seconds.
                                delay = 2000L;
                            } else {
                                // Otherwise the delay depends on videoType and the seconds since
                                // addTime. Types 1 and 2 give 15000 ms at 30 s, 5000 ms at 90 s,
                                // and keep 3000 ms for a non-positive age. Type 3 gives 10000 ms
                                // under 30 s and 5000 ms from 30 s on, and any other type keeps
                                // 3000 ms.
                                long elapsedSeconds = (System.currentTimeMillis()
                                        - NetworkUtils.parseTime(dto.addTime, "yyyy-MM-dd HH:mm:ss")) / 1000L;
                                int videoType = dto.videoType;
                                if (videoType == 1) {
                                    if (elapsedSeconds <= 0L || elapsedSeconds >= 60L) {
                                        if (elapsedSeconds >= 60L) {
                                            delay = 5000L;
                                        }
                                    } else {
                                        delay = 15000L;
                                    }
                                } else if (videoType != 2) {
                                    if (videoType == 3) {
                                        if (elapsedSeconds > 0L && elapsedSeconds < 30L) {
                                            delay = 10000L;
                                        } else if (elapsedSeconds >= 30L) {
                                            delay = 5000L;
                                        }
                                    }
                                } else if (elapsedSeconds <= 0L || elapsedSeconds >= 60L) {
                                    if (elapsedSeconds >= 60L) {
                                        delay = 5000L;
                                    }
                                } else {
                                    delay = 15000L;
                                }
                            }
                            // Rescheduling uses the id from the response, not the requested
                            // taskId.
                            scheduleQuery(dto.id, delay);
                            // The listener also receives every in-progress record, not only the
                            // final one.
                            TaskListener listener = taskListener;
                            if (listener != null) {
                                listener.onTaskFinished(dto);
                            }
                        }
                    }
                });
    }

    /**
     * PlayVideoDownloadCallback stores this type and casts it back to the play activity's download
     * callback.
     */
    public interface PlayCallback {
    }

    public interface TaskListener {
        void onTaskFinished(AiImgVideoHistoryEntity.ListDTO dto);
    }


}
