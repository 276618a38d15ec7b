/*
 * Polls a remote video-generation task by id and reacts to each state it reports.
 * scheduleTaskQuery posts a delayed message to the static main-looper handler, which calls
 * queryTaskResult; that call clears every pending message before it sends its request, so only one
 * poll chain stays alive. Pending states schedule another poll. A completed task caches its video
 * under ai_pic_sing/video. A failed task re-uploads the locally recorded source picture, first
 * scaling it down when the file is large. Each polled state goes to the single static listener.
 */
package app.calnovik;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.dispatch.StringFormatter;

import com.privatro.libaipicsing.entities.CalnoVikHistoryItemEntity;
import com.belmevel.baselib.entities.CropOriginalBean;
import com.belmevel.baselib.entities.FileDownParam;
import com.belmevel.baselib.manager.ListenerManager;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.SpConfig;

import app.core.AppContext;

import java.io.File;
import java.io.IOException;

import app.lorrotor.HomeTab;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.privatro.libaipicsing.ui.fragment.HistoryTaskCallback;

import app.json.JsonObjectWrapper;
import app.json.JsonParser;
public final class CalnoVikTaskManager {
    /**
     * Runs on the main looper, so every delayed poll begins on the main thread; only messages
     * carrying the code that scheduleTaskQuery sets are turned into queries, with msg.obj as the
     * task id.
     */
    public static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 11280923) {
                queryTaskResult(msg.obj.toString());
            }
        }
    };

    /**
     * A single static slot, so only the last assigned receiver gets updates; while it is null,
     * updates are dropped.
     */
    public static CalnoVikListener listener;

    /**
     * Each call queues its own message 3000 ms ahead; duplicates do not pile up because the next
     * queryTaskResult removes all pending messages.
     */
    public static void scheduleTaskQuery(String str) {
        if (handler != null) {
            Message msg = new Message();
            msg.what = 11280923;
            msg.obj = str;
            handler.sendMessageDelayed(msg, 3000L);
        }
    }

    /**
     * 远端视频在本地 ai_pic_sing/video 目录下的缓存路径
     */
    public static String getVideoPath(String str) {
        // Only the file-name part of the URL is kept, so two URLs ending in the same file name
        // share one cache file.
        return StringFormatter.join(FileUtils.getQuatetorDir(AppContext.getCurrentActivity(), "ai_pic_sing/video"), FileUtils.getFileNameFromPath(str));
    }

    /** 本地视频是否可作为可展示结果（存在且大于阈值）。 */
    public static boolean isCachedVideoValid(String filePath) {
        // A file at or below UserManage.minVideoSizeBytes counts as unusable, so a truncated
        // earlier download is fetched again.
        return FileUtils.fileExists(filePath)
                && FileUtils.getFileSize(filePath) > UserManage.minVideoSizeBytes;
    }

    /** 本地文件是否存在且非空。 */
    public static boolean isFileNonEmpty(String filePath) {
        return FileUtils.fileExists(filePath)
                && FileUtils.getFileSize(filePath) > 0L;
    }

    /** 视频就绪回调。 */
    public interface VideoCallback {
        void onVideoReady(String outPath);
    }

    /** 将远端视频缓存到本地；已有有效缓存时直接回调本地路径。 */
    public static void downloadResultVideo(CalnoVikHistoryItemEntity item, VideoCallback callback) {
        String videoPath = getVideoPath(item.videoUrl);
        if (isCachedVideoValid(videoPath)) {
            if (callback != null) callback.onVideoReady(videoPath);
            return;
        }
        String outPath = getVideoPath(item.videoUrl);
        // Clears any undersized leftover at the target path so the download writes a fresh file.
        FileUtils.deleteFile(outPath);
        FileDownParam param = new FileDownParam();
        param.setOutPath(outPath);
        param.setUrl(item.videoUrl);
        param.setOnFileWriteCallback(new FileUtils.DownloadCallback() {
            @Override
            public void onDownloadSuccess(String resultPath) {
                if (callback != null) callback.onVideoReady(resultPath);
            }

            @Override
            public void onDownloadError(String msg, FileDownParam param) {
                // On failure the caller gets the remote URL instead of a local path, so it can
                // still point at the remote video.
                if (callback != null) callback.onVideoReady(item.videoUrl);
            }
        });
        FileUtils.downloadFileParam(param);
    }

    /** 按 taskId 轮询视频生成任务状态。 */
    public static void queryTaskResult(final String taskId) {
        // A null or empty id ends the polling chain without a request.
        if (TextUtils.isEmpty(taskId)) return;
        UserManage.markBackTime();
        if (handler != null) {
            // The null token removes every message and callback on this handler, not just polls,
            // so only the request made below can restart the chain.
            handler.removeCallbacksAndMessages(null);
        }

        String param = AttributionHelper.getAcsParam();
        RequestBody builder = android.support.v4.media.FormHelper.formOf("param", param, "appCode", "quatetor")
                .add("taskId", taskId).build();
        DataService.postEnqueue("https://api.example/papp/getsingtask", builder, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure retries after 3 s with no limit on attempts.
                scheduleTaskQuery(taskId);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsonData = response.body().string();
                JsonObjectWrapper jsonObj = JsonParser.parse(jsonData);
                int code = jsonObj.getInt("code");
                // Code 1 means the result field holds a task JSON; any other code is handled in
                // the else branch by its message.
                if (code == 1) {
                    String result = jsonObj.getString("result");
                    CalnoVikHistoryItemEntity item = android.support.v4.media.AppHelper.fromJson(CalnoVikHistoryItemEntity.class, result);
                    // Statuses 0 and 50 mean still running; the next poll is queued before the
                    // listener sees the interim item.
                    if (item.taskStatus == 0 || item.taskStatus == 50) {
                        scheduleTaskQuery(taskId);
                        // 0、50：任务未完成，继续轮询并通知界面
                        if (listener != null) {
                            listener.onTaskUpdate(item);
                        }
                    } else if (item.isFail()) {
                        // 先停止轮询，再重传原图。
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }
                        String taskIdFromSearch = taskId;
                        // The saved JSON records which task the source picture belongs to; the
                        // re-upload happens only when that task id matches this one and the
                        // original file still exists.
                        String picJson = SpConfig.getPrefs().getString("ai_pic_sing_source_pic_path", "");
                        if (!TextUtils.isEmpty(picJson)) {
                            CropOriginalBean bean = android.support.v4.media.AppHelper.fromJson(CropOriginalBean.class, picJson);
                            if (bean != null
                                    && taskIdFromSearch.equals(bean.taskId)
                                    && FileUtils.fileExists(bean.originalPath)) {
                                // 10 * 1024 * 1024 = 10485760 bytes; smaller originals are
                                // uploaded untouched.
                                if (FileUtils.getFileSize(bean.originalPath) >= 10 * 1024 * 1024) {
                                    String filePath = bean.originalPath;
                                    long timestamp = System.currentTimeMillis();
                                    String outPath = FileUtils.getQuatetorDir(AppContext.getCurrentActivity(), "ai_pic_sing");
                                    //将bitmap按宽高缩放比例进行缩放并保存
                                    boolean needCompress = false;
                                    // The full image is decoded and turned upright from its EXIF
                                    // data; if decoding gives null, needCompress stays false and
                                    // the original file is uploaded.
                                    Bitmap bitmap = FileUtils.rotateBitmapByExif(filePath, BitmapFactory.decodeFile(filePath));
                                    if (bitmap != null) {
                                        int currentWidth = bitmap.getWidth();
                                        int currentHeight = bitmap.getHeight();
                                        final int MAX_WIDTH = 1024;
                                        // The longer side is capped at 1024 and the other side
                                        // keeps the ratio: 4000x3000 gives 1024x(1024/4000*3000) =
                                        // 1024x768, 3000x4000 gives 768x1024, and a square
                                        // 2000x2000 falls to the else branch and becomes
                                        // 1024x1024.
                                        if (currentWidth > currentHeight) {
                                            if (currentWidth > MAX_WIDTH) {
                                                int newHeight = (int) ((float) MAX_WIDTH / (float) currentWidth * (float) currentHeight);
                                                bitmap = Bitmap.createScaledBitmap(bitmap, MAX_WIDTH, newHeight, true);
                                                needCompress = true;
                                            }
                                        } else {
                                            if (currentHeight > MAX_WIDTH) {
                                                int newWidth = (int) ((float) MAX_WIDTH / (float) currentHeight * (float) currentWidth);
                                                bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, MAX_WIDTH, true);
                                                needCompress = true;
                                            }
                                        }
                                    }
                                    if (needCompress) {
                                        // Named by the current millisecond timestamp with a .jpg
                                        // suffix inside the ai_pic_sing directory.
                                        String path = new File(outPath, String.valueOf(timestamp).concat(".").concat("jpg")).getPath();
                                        // The save runs asynchronously; SavedImageUploader starts
                                        // the upload only after the file is written.
                                        FileUtils.saveBitmapJpegAsync(bitmap, new SavedImageUploader(taskIdFromSearch, filePath), path);
                                    } else {
                                        // A large file whose long side is already 1024 or less is
                                        // sent as is.
                                        uploadOriginalPicture(filePath, taskIdFromSearch);
                                    }
                                } else {
                                    uploadOriginalPicture(bean.originalPath, taskIdFromSearch);
                                }
                            }
                        }
                        // The listener is told of the failure whether or not a re-upload was
                        // started.
                        if (listener != null) {
                            listener.onTaskUpdate(item);
                        }
                        ListenerManager.getInstance().refreshHistory(HomeTab.AI_PIC_SING.id);
                    } else if (item.taskStatus == 100) {
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }
                        downloadResultVideo(item, null);
                        if (listener != null) {
                            listener.onTaskUpdate(item);
                        }
                        ListenerManager.getInstance().refreshHistory(HomeTab.AI_PIC_SING.id);
                    }
                } else {
                    String msg = jsonObj.getString("msg");
                    // Only this exact server message stops polling; any other error message
                    // retries in 3 s.
                    if (msg.equals("无法获取任务请稍后重试!")) {
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }
                    } else {
                        scheduleTaskQuery(taskId);
                    }
                }
            }
        });
    }

    public static void uploadOriginalPicture(String filePath, String taskId) {
        String param = AttributionHelper.getAcsParam();
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        File imageFile = new File(filePath);
        RequestBody fileBody = RequestBody.create(imageFile, MediaType.parse("image/*"));
        bodyBuilder.addFormDataPart("file", imageFile.getName(), fileBody);
        bodyBuilder.addFormDataPart("appCode", "quatetor");
        bodyBuilder.addFormDataPart("param", param);
        bodyBuilder.addFormDataPart("taskId", taskId);
        RequestBody requestBody = bodyBuilder.build();
        DataService.postEnqueue("https://api.example/papp/submitsingtaskoriginalpic", requestBody, new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read and discarded, which also releases the response; failures are
                // ignored and never retried.
                response.body().string();
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }

    /** 查询任务结果时向 UI 分发状态。 */
    public interface CalnoVikListener {
        /**
         * Called once per poll with the item as returned, whether it is pending, failed or
         * completed.
         */
        void onTaskUpdate(CalnoVikHistoryItemEntity entity);
    }
}
