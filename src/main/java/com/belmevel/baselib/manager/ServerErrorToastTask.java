/*
 * Runnable that shows a fixed server-error toast, "server error, please check the network and
 * retry", on the current activity; requestToken posts it to the main thread when a response has no
 * body.
 */
package com.belmevel.baselib.manager;

import app.core.AppContext;
import com.belmevel.baselib.utils.ToastUtils;

public final class ServerErrorToastTask implements Runnable {

    @Override
    public void run() {
        ToastUtils.show(AppContext.getCurrentActivity(), "服务器异常，请检查网络后重试");
    }
}
