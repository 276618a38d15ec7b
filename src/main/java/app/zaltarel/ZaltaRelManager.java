/*
 * Tracks a remote dance-video task by polling its status and acts on the outcome. queryTaskStatus
 * posts the task ID. A pending status, a network failure or most error replies call
 * pollTaskDelayed, which queues a message on the main-looper handler so the query runs again after
 * 3000 ms. Each query first clears all pending handler messages, so a new query drops any poll
 * still queued. On status 100, downloadVideo stores the result file and records its path in the
 * ZaltaRelRecordEntity matched by task ID. On failure, the source picture kept in shared
 * preferences is downscaled if large and uploaded through submitOriginalPic. The static listener
 * is cast to TaskStatusCallback and receives each status update.
 */
package app.zaltarel;

import com.belmevel.baselib.manager.GreenDaoMigrator;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.belmevel.baselib.entities.CropOriginalBean;
import com.belmevel.baselib.entities.FileDownParam;
import com.belmevel.baselib.entities.aipicdance.ZaltaRelRecordEntity;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.ListenerManager;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.libpicdance.entities.DanceStyleNewConfigEntity;
import com.belmevel.libpicdance.entities.ZaltaRelHistoryEntity;
import com.belmevel.libpicdance.ui.fragment.TaskStatusCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.lorrotor.HomeTab;
import app.dallavo.AppUtils;
import app.core.AppContext;

import app.json.JsonObjectWrapper;
import app.json.JsonParser;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class ZaltaRelManager {

    // ========================== 常量配置 ==========================
    private static final int MAX_PIC_SIZE = 1024;       // 最大图片尺寸
    private static final int POLL_INTERVAL = 3000;     // 轮询间隔(ms)
    public static List<DanceStyleNewConfigEntity.ResultBean> styleConfigs = new ArrayList<>();

    /**
     * When set, this must be a TaskStatusCallback, because queryTaskStatus casts it before calling
     * onTaskUpdate; null skips all updates.
     */
    public static ZaltaRelUiCallback listener;
    /**
     * Bound to the main looper, so a query started by a scheduled poll begins on the main thread.
     * Only messages with the what value used by pollTaskDelayed start a query, and their obj
     * carries the task ID.
     */
    public static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 11051408) {
                String taskId = msg.obj.toString();
                queryTaskStatus(taskId);
            }
        }
    };

    /**
     * Builds a new Message on each call with the task ID as obj and delivers it after
     * POLL_INTERVAL. No retry limit exists, so polling stops only when a query clears the handler
     * and does not reschedule.
     */
    public static void pollTaskDelayed(String taskId) {
        if (handler != null) {
            Message msg = new Message();
            msg.what = 11051408;
            msg.obj = taskId;
            handler.sendMessageDelayed(msg, POLL_INTERVAL);
        }
    }

    /**
     * 根据任务ID查询数据库记录
     */
    public static ZaltaRelRecordEntity findRecordByTaskId(String taskId) {
        // Opens the DAO session lazily when none exists yet. The same guard is repeated before
        // every DAO access in this class.
        if (GreenDaoMigrator.daoSession == null) {
            GreenDaoMigrator.daoSession = AppUtils.newDaoSession(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
        }
        // Loads every record and scans them in order. The first record with an equal task ID wins,
        // and null is returned when none matches.
        List<ZaltaRelRecordEntity> records = GreenDaoMigrator.daoSession.zaltaRelRecordEntityDao.loadAll();
        for (ZaltaRelRecordEntity record : records) {
            if (taskId.equals(record.taskId)) {
                return record;
            }
        }
        return null;
    }

    /**
     * 处理视频下载逻辑
     */
    public static void downloadVideo(ZaltaRelHistoryEntity entity, VideoReadyListener listener) {
        // Without a remote URL nothing is downloaded, and the listener is never called.
        if (TextUtils.isEmpty(entity.videoUrl)) {
            return;
        }
        ZaltaRelRecordEntity record = findRecordByTaskId(entity.taskId);
        // Ensures a record exists for the task. A blank record is inserted and then read back, so
        // later steps work on the stored row; if it still cannot be found, the method returns
        // without calling the listener.
        if (record == null) {
            record = new ZaltaRelRecordEntity();
            record.taskId = entity.taskId;
            record.localImgPath = "";
            if (GreenDaoMigrator.daoSession == null) {
                GreenDaoMigrator.daoSession = AppUtils.newDaoSession(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
            }
            GreenDaoMigrator.daoSession.zaltaRelRecordEntityDao.insert(record);
            record = findRecordByTaskId(entity.taskId);
            if (record == null) {
                return;
            }
        }

        boolean hasVideo = false;
        // The cached video is reused only if its path is set, the file exists and its size exceeds
        // UserManage.minVideoSizeBytes. A smaller file counts as missing and is downloaded again.
        if (!TextUtils.isEmpty(record.localServiceDancePath)) {
            hasVideo = !TextUtils.isEmpty(record.localServiceDancePath) &&
                    FileUtils.fileExists(record.localServiceDancePath) &&
                    FileUtils.getFileSize(record.localServiceDancePath) > UserManage.minVideoSizeBytes;
        }
        if (hasVideo) {
            if (listener != null) {
                listener.onVideoReady(record.localServiceDancePath);
            }
            return;
        }

        // The output name comes from a key built from the URL, so the same URL always maps to the
        // same file. Deleting that file first means the download replaces any earlier copy.
        String md5 = FileUtils.buildParentAndNameKey(entity.videoUrl);
        String outPath = FileUtils.getQuatetorDir(AppContext.context, "ai_pic_dance") + "/video_" + md5;
        FileUtils.deleteFile(outPath);
        FileDownParam param = new FileDownParam();
        param.setOutPath(outPath);
        param.setUrl(entity.videoUrl);
        final ZaltaRelRecordEntity finalRecord = record;
        // The download runs asynchronously, so these callbacks fire after downloadVideo has
        // returned.
        param.setOnFileWriteCallback(new FileUtils.DownloadCallback() {
            @Override
            public void onDownloadSuccess(String filePath) {
                ZaltaRelRecordEntity dbRecord = findRecordByTaskId(entity.taskId);
                dbRecord.localServiceDancePath = filePath;
                dbRecord.isFinish = true;
                if (GreenDaoMigrator.daoSession == null) {
                    GreenDaoMigrator.daoSession = AppUtils.newDaoSession(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
                }
                GreenDaoMigrator.daoSession.zaltaRelRecordEntityDao.update(finalRecord);
                // The listener receives the local file path, which never equals the remote URL, so
                // DanceVideoUrlListener dispatches it.
                if (listener != null) {
                    listener.onVideoReady(filePath);
                }
            }

            @Override
            public void onDownloadError(String errorMsg, FileDownParam param) {
                // On error the listener receives the remote URL, the one value
                // DanceVideoUrlListener treats as no result.
                if (listener != null) {
                    listener.onVideoReady(entity.videoUrl);
                }
            }
        });
        FileUtils.downloadFileParam(param);
    }

    /**
     * Receives either a local video path or, after a failed download, the entity's remote URL.
     */
    public interface VideoReadyListener {
        void onVideoReady(String videoPath);
    }

    /**
     * Carries no methods; queryTaskStatus casts the stored listener to TaskStatusCallback to
     * report updates.
     */
    public interface ZaltaRelUiCallback {
    }

    // ========================== 核心方法 ==========================

    /**
     * 查询任务状态
     */
    public static void queryTaskStatus(String taskId) {
        // An empty task ID does nothing, and no further poll is scheduled.
        if (TextUtils.isEmpty(taskId)) {
            return;
        }
        UserManage.markBackTime();
        if (handler != null) {
            // Removes every pending message and runnable on the shared handler, so polls for
            // earlier task IDs stop too.
            handler.removeCallbacksAndMessages(null);
        }
        String url = "https://api.service.example/papp/getdancetask";
        // Form fields: the attribution parameter, the app code and the task ID.
        RequestBody body = android.support.v4.media.FormHelper
                .formOf("param", AttributionHelper.getAcsParam(), "appCode", "YOUR_APP_CODE")
                .add("taskId", taskId)
                .build();
        DataService.postEnqueue(url, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure retries after the poll interval, with no limit on retries.
                pollTaskDelayed(taskId);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                JsonObjectWrapper obj = JsonParser.parse(res);
                int code = obj.getInt("code");
                // Only code 1 carries task data; any other code is handled by the msg check below.
                if (code == 1) {
                    String resultJson = obj.getString("result");
                    ZaltaRelHistoryEntity result = android.support.v4.media.AppHelper.fromJson(ZaltaRelHistoryEntity.class, resultJson);

                    // Status 0 or 50 keeps polling and still reports the intermediate result to
                    // the listener. A status matched by none of these branches ends polling
                    // silently, because the queued poll was already cleared.
                    if(result.taskStatus==0||result.taskStatus==50) {
                        pollTaskDelayed(taskId);
                        if (listener != null) {
                            ((TaskStatusCallback) listener).onTaskUpdate(result);
                        }
                    }else if (result.isFail()) {
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }
                        String finalTaskId = taskId;
                        // The source picture is stored as JSON in preferences and is used only
                        // when its taskId equals the failed task's ID and the file still exists.
                        String sourceJson = SpConfig.getPrefs().getString("ai_pic_dance_source_pic_path", "");
                        if (!TextUtils.isEmpty(sourceJson)) {
                            CropOriginalBean originalBean = android.support.v4.media.AppHelper.fromJson(CropOriginalBean.class, sourceJson);
                            if (originalBean != null && finalTaskId.equals(originalBean.taskId)) {
                                if (FileUtils.fileExists(originalBean.originalPath)) {
                                    boolean isSuccess = false;
                                    // Files of at least 10485760 bytes (10 MiB) are decoded,
                                    // rotated by EXIF and downscaled; smaller files are uploaded
                                    // unchanged.
                                    if (FileUtils.getFileSize(originalBean.originalPath) >= 10485760) {
                                        String cacheFilePath = originalBean.originalPath;
                                        long timestamp = System.currentTimeMillis();
                                        String destDir = FileUtils.getQuatetorDir(AppContext.getCurrentActivity(), "ai_pic_dance");
                                        Bitmap bitmap = BitmapFactory.decodeFile(cacheFilePath);
                                        bitmap = FileUtils.rotateBitmapByExif(cacheFilePath, bitmap);
                                        if (bitmap != null) {
                                            int srcWidth = bitmap.getWidth();
                                            int srcHeight = bitmap.getHeight();
                                            // The longer side is scaled to MAX_PIC_SIZE and the
                                            // other side keeps the ratio. For example, 4000x3000
                                            // gives a ratio of 0.256 and a size of 1024x768; a
                                            // square image goes through the height branch.
                                            if (srcWidth > srcHeight) {
                                                if (srcWidth > MAX_PIC_SIZE) {
                                                    float ratio = (float) MAX_PIC_SIZE / srcWidth;
                                                    int scaledHeight = (int) (srcHeight * ratio);
                                                    bitmap = Bitmap.createScaledBitmap(bitmap, MAX_PIC_SIZE, scaledHeight, true);
                                                    isSuccess = true;
                                                }
                                            } else {
                                                if (srcHeight > MAX_PIC_SIZE) {
                                                    float ratio = (float) MAX_PIC_SIZE / srcHeight;
                                                    int scaledWidth = (int) (srcWidth * ratio);
                                                    bitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, MAX_PIC_SIZE, true);
                                                    isSuccess = true;
                                                }
                                            }
                                        }
                                        // isSuccess stays false when decoding fails or the longer
                                        // side is already at most 1024, and in that case the
                                        // original file is uploaded as is.
                                        if (isSuccess) {
                                            String fileName = String.valueOf(timestamp);
                                            String fileNameSuffix = fileName + "." + "jpg";
                                            File file;
                                            file = new File(destDir, fileNameSuffix);
                                            String destFilePath = file.getPath();
                                            // The JPEG is written asynchronously and named by the
                                            // current time in milliseconds. CompressResultCallback
                                            // then uploads the written path, or the original path
                                            // if the written path is empty.
                                            FileUtils.saveBitmapJpegAsync(bitmap, new CompressResultCallback(finalTaskId, cacheFilePath), destFilePath);
                                        } else {
                                            ZaltaRelManager.submitOriginalPic(cacheFilePath, finalTaskId);
                                        }
                                    } else {
                                        ZaltaRelManager.submitOriginalPic(originalBean.originalPath, finalTaskId);
                                    }
                                }
                            }
                        }

                        // The listener and the history refresh run whether or not a picture upload
                        // was started.
                        if (listener != null) {
                            ((TaskStatusCallback) listener).onTaskUpdate(result);
                        }
                        ListenerManager.getInstance().refreshHistory(HomeTab.AI_PIC_DANCE.id);
                    } else if (result.taskStatus == 100) {
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }

                        // The download runs with no listener, so its result is only stored in the
                        // task's database record.
                        downloadVideo(result, null);
                        if (listener != null) {
                            ((TaskStatusCallback) listener).onTaskUpdate(result);
                        }
                        ListenerManager.getInstance().refreshHistory(HomeTab.AI_PIC_DANCE.id);
                    }
                } else {
                    String errorMsg = obj.getString("msg");
                    // That exact server message stops polling; every other error message schedules
                    // another query.
                    if (errorMsg.equals("无法获取任务请稍后重试!")) {
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }
                    } else {
                        pollTaskDelayed(taskId);
                    }
                }
            }
        });
    }

    public static void submitOriginalPic(String sourcePath, String taskId) {
        String url = "https://api.service.example/papp/submitdancetaskoriginalpic";
        String acsParam = AttributionHelper.getAcsParam();
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        File origFile = new File(sourcePath);
        RequestBody origRequestBody = RequestBody.create(origFile, MediaType.parse("image/*"));
        String formDataName = "file";
        multipartBuilder.addFormDataPart(formDataName, origFile.getName(), origRequestBody);
        multipartBuilder.addFormDataPart("appCode", "YOUR_APP_CODE");
        multipartBuilder.addFormDataPart("param", acsParam);
        multipartBuilder.addFormDataPart("taskId", taskId);
        DataService.postEnqueue(url, multipartBuilder.build(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
            }
        });
    }

}
