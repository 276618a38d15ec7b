package com.belmevel.baselib.utils;

import android.content.Context;
import android.net.Uri;

import com.belmevel.baselib.manager.UserManage;

/** Names of locally kept pictures. */
public final class ImagePathUtils {
    private ImagePathUtils() {
    }

    /** The file name of the user's head picture (the last part of its url), or "" without one. */
    public static String getHeadImgName(Context context) {
        String url = UserManage.getUserBean().headUrl;
        if (url == null) {
            return "";
        }
        String name = Uri.parse(url).getLastPathSegment();
        return name == null ? "" : name;
    }
}
