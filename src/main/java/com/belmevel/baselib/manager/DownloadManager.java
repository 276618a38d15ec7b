/*
 * Downloads a URL to a file path and fans the single outcome out to every caller waiting on that
 * URL. download adds the caller's DownloadCallback to that URL's list. Only a caller that finds
 * the list empty starts an OkHttp request; later callers just wait on it. When the request ends,
 * notifyComplete or notifyFailure calls each listener and clears the list, which marks the URL
 * idle again. List access is synchronized on the instance, and an empty or non-http URL is
 * reported through InvalidUrlToast instead.
 */
package com.belmevel.baselib.manager;

import android.text.TextUtils;
import android.util.Log;

import com.belmevel.baselib.net.OkHttpDownloadHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.callback.DownloadProgressListener;
import app.text.TextBuilder;
import app.core.AppContext;
import app.download.DownloadCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class DownloadManager {

    /**
     * Created lazily by getInstance on first use; the static notify methods take the instance as a
     * parameter.
     */
    public static DownloadManager instance;
    /**
     * Maps each URL to the list of DownloadCallbacks waiting on it; an empty or missing list means
     * no request for that URL is running.
     */
    public HashMap listenerMap = new HashMap();

    /**
     * Holds the same monitor as the synchronized instance methods, so no listener is added between
     * the loop and the clear. Clearing lets the next download of this URL start a new request.
     */
    public static void notifyFailure(DownloadManager downloadManager, String url) {
        synchronized (downloadManager) {
            for (DownloadCallback listener : downloadManager.getListeners(url)) {
                listener.onDownloadFail();
            }
            downloadManager.getListeners(url).clear();
        }
    }

    /**
     * Gives every waiting listener the saved path, then empties the list just as notifyFailure
     * does.
     */
    public static void notifyComplete(DownloadManager downloadManager, String url, String path) {
        synchronized (downloadManager) {
            for (DownloadCallback listener : downloadManager.getListeners(url)) {
                listener.onDownloadSuccess(path);
            }
            downloadManager.getListeners(url).clear();
        }
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * Never returns null. A URL seen for the first time gets a new empty list stored in the map,
     * so callers can add to or clear the returned list directly.
     */
    public final synchronized List<DownloadCallback> getListeners(String url) {
        List<DownloadCallback> list = (List<DownloadCallback>) listenerMap.get(url);
        if (list == null) {
            list = new ArrayList<>();
            listenerMap.put(url, list);
        }
        return list;
    }

    public final synchronized void download(String url, String path, DownloadCallback listener) {
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            List<DownloadCallback> listeners = getListeners(url);
            // A non-empty list means a request for this URL is already running. The caller is
            // added at most once and waits for that request's result, and no second request is
            // made.
            if (listeners.size() > 0) {
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                    Log.d("wdc", "添加监听回调0");
                } else {
                    Log.d("wdc", "已在监听回调");
                }
                return;
            }
            listeners.add(listener);
            Log.d("wdc", "添加监听回调1");
            // The list holds only the new listener at this point, so progress 0 is reported to it
            // before any network work starts.
            for (DownloadCallback urlListener : getListeners(url)) {
                urlListener.onDownloadProgress(0);
            }
            Log.d("wdc", "立即回调更改UI");

            OkHttpClient client = OkHttpDownloadHelper.getClient(new DownloadProgressListener(this, 4, url));
            Log.d("wdc", "fileUrl=" + url);
            // enqueue runs the request asynchronously, and OkHttp invokes these callbacks on its
            // own worker thread, so listeners are called off the UI thread.
            client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                @Override
                public final void onFailure(Call call, IOException e) {
                    // of is static, since InvalidUrlToast calls it as TextBuilder.of, so the
                    // null-cast receiver is never dereferenced.
                    Log.e("Download", ((TextBuilder) null).of("下载失败: ").append(e.getMessage()).toString());
                    DownloadManager.notifyFailure(DownloadManager.this, url);
                }

                @Override
                public final void onResponse(Call call, Response response) {
                    if (response.isSuccessful()) {
                        InputStream byteStream = response.body().byteStream();
                        File file = new File(path);
                        FileOutputStream fileOutputStream = null;
                        try {
                            if (!file.exists()) {
                                file.createNewFile();
                            }
                            // FileOutputStream opened without append truncates an existing file,
                            // so an earlier download at this path is overwritten.
                            fileOutputStream = new FileOutputStream(file);
                            // Copies in 1024-byte chunks until read returns -1 at end of stream. A
                            // read may fill only part of the buffer, so only the count returned is
                            // written.
                            byte[] buffer = new byte[1024];
                            while (true) {
                                int read = byteStream.read(buffer);
                                if (read == -1) {
                                    break;
                                }
                                fileOutputStream.write(buffer, 0, read);
                            }
                            fileOutputStream.close();
                            byteStream.close();
                        } catch (Exception e) {
                            e.getMessage();
                            e.printStackTrace();
                            DownloadManager.notifyFailure(DownloadManager.this, url);
                        } finally {
                            if (fileOutputStream != null) {
                                try {
                                    fileOutputStream.close();
                                } catch (IOException ignored) {
                                }
                            }
                            response.close();
                            // after a failure the listeners are already cleared, so this only reaches them on success
                            DownloadManager.notifyComplete(DownloadManager.this, url, path);
                        }
                    } else {
                        // A status outside the successful range counts as failure, and nothing is
                        // written to path.
                        Log.d("wdc", "response_false");
                        response.close();
                        DownloadManager.notifyFailure(DownloadManager.this, url);
                    }
                }
            });
            return;
        }
        // Reached for an empty or non-http URL. The toast must run on the UI thread, so the work
        // is posted to the current activity.
        AppContext.getCurrentActivity().runOnUiThread(new InvalidUrlToast(url));
    }
}
