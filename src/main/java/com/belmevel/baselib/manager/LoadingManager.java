package com.belmevel.baselib.manager;

import com.belmevel.baselib.widgets.LoadingPopView;

/** Holds one loading popup that is created on first show and reused afterwards. */
public final class LoadingManager {
    public LoadingPopView loadingPopView;
}
