package com.belmevel.baselib.utils;

/** Shared UI helper; init() creates the single instance on first use. */
public final class UiHelper {
    public static UiHelper instance;

    public static UiHelper init() {
        if (instance == null) {
            instance = new UiHelper();
        }
        return instance;
    }
}
