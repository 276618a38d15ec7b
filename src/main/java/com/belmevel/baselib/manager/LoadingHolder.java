/*
 * Holds one LoadingPopView reference and a volatile static instance slot.
 */
package com.belmevel.baselib.manager;

import com.belmevel.baselib.widgets.LoadingPopView;

public final class LoadingHolder {
    public static volatile LoadingHolder instance;

    public LoadingPopView loadingView;
}
