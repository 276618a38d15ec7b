package com.belmevel.baselib.mgr;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.util.HashMap;
import java.util.Map;

/** Covers (first frames) of videos, read once per video URL or path and kept for the app's run. */
public final class VideoCoverManager {
    private static final VideoCoverManager INSTANCE = new VideoCoverManager();
    private final Map<String, Bitmap> covers = new HashMap<>();

    public static VideoCoverManager getInstance() {
        return INSTANCE;
    }

    /** The video's first frame; null when it can't be read. */
    public synchronized Bitmap getVideoCover(String url) {
        Bitmap cover = covers.get(url);
        if (cover != null || url == null) {
            return cover;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (url.startsWith("http")) {
                retriever.setDataSource(url, new HashMap<>());
            } else {
                retriever.setDataSource(url);
            }
            cover = retriever.getFrameAtTime(0);
            if (cover != null) {
                covers.put(url, cover);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return cover;
    }
}
