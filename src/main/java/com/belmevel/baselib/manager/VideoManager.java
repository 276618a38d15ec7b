/*
 * Process-wide video helper created lazily by getInstance. It keeps a cached thread pool that
 * getExecutor rebuilds once shut down, a path-keyed cache of first frames, and a main-thread
 * Handler. Static helpers probe a video URL with an OkHttp HEAD request, read a file's duration in
 * milliseconds and compute aspect-ratio sizes. cutVideo builds an ffmpeg trim command and submits
 * it through getExecutor, while getFirstFrame and loadFirstFrame share the frame cache but guard
 * the path differently.
 */
package com.belmevel.baselib.manager;

import com.belmevel.baselib.net.DataService;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import tasks.ImageSaveHelper;

import app.util.ListUtils;
import app.text.TextBuilder;

import app.core.AppContext;

import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.NetworkUtils;

/**
 * 视频相关管理类
 */
public final class VideoManager {
    /**
     * volatile makes a fully built manager visible to threads that read it outside the lock in
     * getInstance.
     */
    public static volatile VideoManager instance;
    public ExecutorService ioExecutor;
    public ExecutorService cachedPool;
    public ExecutorService workerExecutor;
    /**
     * Keyed by path. Only clearPreviousInfo removes entries, so frames otherwise stay cached for
     * the manager's life.
     */
    public final HashMap<String, Bitmap> bitmapCache = new HashMap<>();

    /** Drops the cached frames, so videos set anew (the debug test screen) are read again. */
    public static void clearPreviousInfo() {
        getInstance().bitmapCache.clear();
    }
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static VideoManager getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating a manager.
            synchronized (VideoManager.class) {
                if (instance == null) {
                    VideoManager videoManager = new VideoManager();
                    instance = videoManager;
                    return videoManager;
                }
            }
        }
        return instance;
    }

    public static void checkVideoUrl(final String url, final VideoPlayCallback callback) {
        // HEAD fetches only the status line and headers, so no video data is downloaded.
        Request request = new Request.Builder().url(url).head().build();
        // newBuilder derives from the shared client, keeping its connection pool and dispatcher,
        // and overrides the connect and read timeouts to 5 seconds each.
        OkHttpClient client = DataService.getOkHttpClient().newBuilder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            // Covers no connection, timeouts and cancellation. The toast and callback are posted
            // to the current activity's UI thread, and the log is sent only when a callback
            // exists.
            public final void onFailure(Call call, IOException e) {
                final Activity activity = AppContext.getCurrentActivity();
                activity.runOnUiThread(new Runnable() {
                    public final void run() {
                        ListUtils.showToast("无法连接到视频地址", 0);
                        if (callback != null) {
                            callback.onError2();
                            final Activity context = AppContext.getCurrentActivity();
                            UserManage.reportLogWithParam(
                                    context,
                                    "videoPlay",
                                    TextBuilder.newBuilder("&msg=playFail&url=")
                                    .append(NetworkUtils.encode(url))
                                    .append("&error=")
                                    .append(NetworkUtils.encode(e.getMessage()))
                                    .toString()
                            );
                        }
                    }
                });
            }

            public final void onResponse(Call call, Response response) {
                // Only 200 counts as playable. OkHttp follows redirects by default, so this is the
                // final response's code, and other 2xx codes fall to the error branch.
                if (response.code() == 200) {
                    if (callback != null) {
                        // Unlike the other outcomes, onSuccess is called directly on OkHttp's
                        // background thread, not on the UI thread.
                        callback.onSuccess();
                    }
                } else if (response.code() == 404) {
                    final Activity activity = AppContext.getCurrentActivity();
                    activity.runOnUiThread(new Runnable() {
                        public final void run() {
                            ListUtils.showToast("视频内容失效,请重新生成", 0);
                            if (callback != null) {
                                callback.onExpired();
                            }
                        }
                    });
                } else {
                    final Activity activity = AppContext.getCurrentActivity();
                    activity.runOnUiThread(new Runnable() {
                        public final void run() {
                            ListUtils.showToast("视频加载失败", 0);
                            if (callback != null) {
                                callback.onError2();
                                final Activity context = AppContext.getCurrentActivity();
                                UserManage.reportLogWithParam(
                                        context, "videoPlay", TextBuilder.newBuilder("&msg=playFail&url=")
                                        .append(NetworkUtils.encode(url))
                                        .append("&code=")
                                        .append(response.code())
                                        .toString()
                                );
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns 0 when the file is absent or reading throws. A missing duration key is parsed as the
     * string "0".
     */
    public static long getVideoDuration(String videoPath) {
        long videoDuration = 0L;
        if (!android.support.v4.media.AppHelper.fileExists(videoPath)) {
            return videoDuration;
        } else {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(videoPath);
                String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (durationStr == null) {
                    durationStr = String.valueOf(0);
                }
                videoDuration = NetworkUtils.parseLong(durationStr);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                releaseRetriever(retriever);
            }
            return videoDuration;
        }
    }

    /**
     * release() declares IOException on newer Android versions. Catching it here keeps cleanup in
     * finally from replacing the caller's result.
     */
    private static void releaseRetriever(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A shut-down or terminated pool rejects tasks, so a fresh cached pool replaces it.
     * ImageSaveCropCallback shuts the pool down after each crop, which makes this replacement the normal
     * path.
     */
    public final ExecutorService getExecutor() {
        if (this.cachedPool == null || this.cachedPool.isShutdown() || this.cachedPool.isTerminated()) {
            ExecutorService executorService = this.cachedPool;
            if (executorService != null) {
                executorService.isShutdown();
                this.cachedPool.isTerminated();
            }
            this.cachedPool = Executors.newCachedThreadPool();
        }
        return this.cachedPool;
    }

    /**
     * Returns null for an empty path or a missing file without storing anything. The debug channel
     * reads a fresh frame on every call and never caches it, while other builds read once and
     * cache.
     */
    public final Bitmap getFirstFrame(String path) {
        Bitmap bitmap = this.bitmapCache.get(path);
        Thread.currentThread().getName();
        if (TextUtils.isEmpty(path)) {
            return null;
        } else if (UserManage.isDebugChannel()) {
            if (!android.support.v4.media.AppHelper.fileExists(path)) {
                return null;
            }
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                // getFrameAtTime(0) returns the sync frame closest to time 0, or null when none
                // can be produced.
                return retriever.getFrameAtTime(0L);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                releaseRetriever(retriever);
            }
        } else {
            Objects.toString(bitmap);
            if (bitmap == null) {
                if (!android.support.v4.media.AppHelper.fileExists(path)) {
                    return null;
                }
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(path);
                    bitmap = retriever.getFrameAtTime(0L);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed read returns before the put, so the next call tries again.
                    return null;
                } finally {
                    releaseRetriever(retriever);
                }
                // A null frame is stored too. get returns null for it just as for a miss, so the
                // file is read again next time.
                this.bitmapCache.put(path, bitmap);
            }
            return bitmap;
        }
    }

    /**
     * Unlike getFirstFrame, there is no empty-path check, no file-exists check and no debug
     * bypass. A bad path makes setDataSource throw, which returns null. Frames read here go into
     * the same cache getFirstFrame uses.
     */
    public final Bitmap loadFirstFrame(String path) {
        Bitmap bitmap = this.bitmapCache.get(path);
        Objects.toString(bitmap);
        Thread.currentThread().getName();
        if (bitmap == null) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                bitmap = retriever.getFrameAtTime(0L);
                Objects.toString(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                releaseRetriever(retriever);
            }
            this.bitmapCache.put(path, bitmap);
        }
        return bitmap;
    }

    /**
     * Keeps the first 20 seconds by stream copy, so there is no re-encode and cut points fall on
     * keyframes. An existing output is deleted first. An exception before submission reports an
     * empty path, the same failure value ImageSaveCropCallback uses.
     */
    public final void cutVideo(String inputFilePath, String outputFilePath, FileUtils.OnFileWrittenListener callback) {
        try {
            // Read on the calling thread and passed into the submitted task.
            Activity activity = AppContext.getCurrentActivity();
            File outputFile = new File(outputFilePath);
            if (outputFile.exists()) {
                outputFile.delete();
            }

            StringBuilder sb = new StringBuilder();
            String[] command = {
                    "ffmpeg",
                    "-i", inputFilePath,
                    "-t", String.valueOf(20),
                    "-c", "copy",
                    outputFilePath
            };
            for (String c : command) {
                sb.append(c);
                sb.append(" ");
            }
            sb.toString();

            this.cachedPool = getExecutor();
            cachedPool.submit(new ImageSaveHelper(this, command, outputFilePath, activity, callback, 1));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFileWritten("");
        }
    }

    /** The height that keeps the video's aspect ratio at the given width; 0 for an unknown width. */
    public final float calculateHeight(int width, int videoWidth, int videoHeight) {
        // For width 360 on a 1920x1080 video: 360 * 1080 / 1920 = 202.5. width is cast to float
        // before multiplying, so the product cannot overflow int.
        return videoWidth == 0 ? 0 : (float) width * videoHeight / videoWidth;
    }

    // 按宽高比换算另一边的长度
    public static float calcScale(int targetLong, int w, int h) {
        // A 1080x1920 frame has ratio 0.5625, below 1, so 768 / 0.5625 = 1365.33. A 1920x1080
        // frame has ratio 1.778, so 768 * 1.778 = 1365.33. A zero h does not throw, because float
        // division gives Infinity or NaN.
        float ratio = (float) w / (float) h;
        return (ratio < 1.0f ? 1 : 0) != 0 ? (float) targetLong / ratio : (float) targetLong * ratio;
    }

    /**
     * onSuccess arrives on an OkHttp thread, while onError2 and onExpired arrive on the UI thread.
     */
    public interface VideoPlayCallback {
        void onError2();
        void onSuccess();
        void onExpired();
    }
}
