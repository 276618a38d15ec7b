package db;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.FileUtils;
import com.google.gson.Gson;
import com.privatro.libaiperson.entities.DallaVoHistoryItemEntity;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Local files of the AI-person tasks (videos by their URL, covers by task id), their download,
 * and the polling of a queued or making task until it ends.
 */
public final class VideoUrlDispatcher {
    public static final Companion Companion = new Companion();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Handler POLL = new Handler(Looper.getMainLooper());
    private static final int POLL_DELAY_MS = 3000;
    private static volatile int pollGeneration;

    /** Told about every state of the polled task; replaced by each history response. */
    public static PollCallback pollListener;

    private VideoUrlDispatcher() {
    }

    private static File dir(String sub) {
        File dir = new File(FileUtils.getQuatetorDir(ActivityRegistry.getInstance().application, sub));
        dir.mkdirs();
        return dir;
    }

    /** The cover picture's file name of a task: "pic_<taskId>.png". */
    public static String encode(String taskId) {
        return "pic_" + taskId + ".png";
    }

    /** The cover picture saved for a task when it was started. */
    public static String getFilePath(String taskId) {
        return new File(dir("ai_person"), encode(taskId)).getAbsolutePath();
    }

    /** The same URL always maps to the same local video file. */
    public static String getLocalPath(String videoUrl) {
        String name = videoUrl == null ? "" : videoUrl.substring(videoUrl.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        return new File(dir("ai_person/video"), name.isEmpty() ? "video.mp4" : name).getAbsolutePath();
    }

    public static boolean fileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).length() > 0;
    }

    /** Downloads the task's video; the callback gets the local path, or the remote URL when it fails. */
    public static void download(DallaVoHistoryItemEntity item, DownloadCallback callback) {
        download(item.videoUrl, callback::onResult);
    }

    public static void download(DallaVoHistoryItemEntity item, UrlListener listener) {
        download(item.videoUrl, listener::onUrlReceived);
    }

    private static void download(String url, UrlListener done) {
        String outPath = getLocalPath(url);
        if (fileExists(outPath)) {
            MAIN.post(() -> done.onUrlReceived(outPath));
            return;
        }
        Request request = new Request.Builder().url(url).build();
        DataService.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> done.onUrlReceived(url));
            }

            @Override
            public void onResponse(Call call, Response response) {
                File part = new File(outPath + ".part");
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    part.delete();
                    MAIN.post(() -> done.onUrlReceived(url));
                    return;
                } finally {
                    response.close();
                }
                boolean ok = response.isSuccessful() && part.renameTo(new File(outPath));
                if (!ok) {
                    part.delete();
                }
                MAIN.post(() -> done.onUrlReceived(ok ? outPath : url));
            }
        });
    }

    /** Queries the task every 3 s while it is queued or being made, telling pollListener each time. */
    public static void startPolling(String taskId) {
        POLL.removeCallbacksAndMessages(null);
        final int generation = ++pollGeneration;
        if (TextUtils.isEmpty(taskId)) {
            return;
        }
        FormBody body = new FormBody.Builder().add("appCode", "quatetor").add("taskId", taskId).build();
        DataService.postEnqueue("https://api.example/papp/gethumantask", body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> {
                    if (generation == pollGeneration) {
                        POLL.postDelayed(() -> startPolling(taskId), POLL_DELAY_MS);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                DallaVoHistoryItemEntity entity = null;
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    if (json.optInt("code") == 1) {
                        entity = new Gson().fromJson(json.optString("result"), DallaVoHistoryItemEntity.class);
                    }
                } catch (Exception e) {
                    entity = null;
                }
                DallaVoHistoryItemEntity result = entity;
                MAIN.post(() -> {
                    if (generation != pollGeneration) {
                        return;
                    }
                    if (result != null && pollListener != null) {
                        pollListener.update(0, result);
                    }
                    if (result == null || result.getIsInline() || result.getIsBorn()) {
                        POLL.postDelayed(() -> startPolling(taskId), POLL_DELAY_MS);
                    }
                });
            }
        });
    }

    public interface DownloadCallback {
        void onResult(String path);
    }

    /** Gets the downloaded video's path (the remote URL when the download failed). */
    public interface UrlListener {
        void onUrlReceived(String path);
    }

    public interface PollCallback {
        void update(int index, DallaVoHistoryItemEntity entity);
    }

    /** Kept for callers that read the companion; it holds nothing. */
    public static final class Companion {
        private Companion() {
        }
    }
}
