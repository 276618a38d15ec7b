package com.belmevel.baselib.utils;

import com.belmevel.baselib.manager.UserManage;

/** Makes sure the stored user state is loaded before a screen that reads it is built. */
public final class AppInitHelper {
    private AppInitHelper() {
    }

    public static void ensureInit() {
        UserManage.getUserBean();
    }
}
