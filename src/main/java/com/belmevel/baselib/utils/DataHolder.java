package com.belmevel.baselib.utils;

/** Data shared by the pages of one screen; the screen drops the instance when it closes. */
public final class DataHolder {
    public static DataHolder instance;

    public static DataHolder getInstance() {
        if (instance == null) {
            instance = new DataHolder();
        }
        return instance;
    }
}
