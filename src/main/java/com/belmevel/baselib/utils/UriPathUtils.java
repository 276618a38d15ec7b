package com.belmevel.baselib.utils;

import android.content.Context;

/**
 * Holds the application context used to resolve content Uris to file paths.
 */
public final class UriPathUtils {
    private static UriPathUtils instance;
    public final Context context;

    private UriPathUtils(Context context) {
        this.context = context;
    }

    public static synchronized UriPathUtils getInstance(Context context) {
        if (instance == null) {
            instance = new UriPathUtils(context.getApplicationContext());
        }
        return instance;
    }
}
