/*
 * Holds a loading popup view, plus a volatile static instance slot, for file-write callbacks.
 */
package com.belmevel.libaimusic.mgr;

import com.belmevel.baselib.widgets.LoadingPopView;

public final class LoadingHolder {
    public static volatile LoadingHolder instance;
    public LoadingPopView loadingView;
}
