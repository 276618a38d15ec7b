package com.belmevel.baselib.utils;

import java.io.File;

/**
 * Local copies of the pay page videos (download_resources): a cached file plays from disk.
 */
public final class VideoCacheManager {
    private static volatile VideoCacheManager instance;

    private VideoCacheManager() {
    }

    public static VideoCacheManager getInstance() {
        if (instance == null) {
            synchronized (VideoCacheManager.class) {
                if (instance == null) {
                    instance = new VideoCacheManager();
                }
            }
        }
        return instance;
    }

    /** True when a complete (non-empty) copy of the video is stored at path. */
    public static boolean isCached(String path) {
        File file = new File(path);
        return file.isFile() && file.length() > 0;
    }
}
