package com.belmevel.baselib.utils;

public final class PipeJoiner {
    public static volatile PipeJoiner instance;

    public static PipeJoiner getInstance() {
        if (instance == null) {
            synchronized (PipeJoiner.class) {
                if (instance == null) {
                    instance = new PipeJoiner();
                }
            }
        }
        return instance;
    }

    /**
     * Joins with "|" and no trailing pipe, then hashes via UserCodeManager.md5. For example,
     * ("a","b","c") hashes "a|b|c". A null part throws.
     */
    public static String joinPipe(String... parts) {
        String joined = "";
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i];
            if (i != parts.length - 1) {
                joined = joined.concat(part).concat("|");
            } else {
                joined = joined.concat(part);
            }
        }
        return UserCodeManager.md5(joined);
    }
}
