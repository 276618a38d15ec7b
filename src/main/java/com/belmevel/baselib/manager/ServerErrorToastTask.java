package com.belmevel.baselib.manager;

import core.AppContext;
import toast.ToastUtils;

/**
 * Posted to the main looper when a token response has no body.
 */
public final class ServerErrorToastTask implements Runnable {

    @Override
    public void run() {
        ToastUtils.show(AppContext.get(), "服务器异常，请检查网络后重试");
    }
}
