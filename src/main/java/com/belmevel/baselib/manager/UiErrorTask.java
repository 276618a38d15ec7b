/*
 * Runnable whose work depends on code: 0 shows a network-error toast on the current activity, and
 * any other value reads the user agent string and stores it in StringHolder.value.
 */
package com.belmevel.baselib.manager;

import android.webkit.WebView;

import com.belmevel.baselib.utils.StringHolder;
import app.core.AppContext;
import com.belmevel.baselib.utils.ToastUtils;

public final class UiErrorTask implements Runnable {
    public final int code;

    /**
     * Only 0 is told apart; every other value takes the user-agent branch.
     */
    public UiErrorTask(int code) {
        this.code = code;
    }

    @Override
    public void run() {
        switch (code) {
            case 0:
                ToastUtils.show(AppContext.getCurrentActivity(), "网络异常，请检查网络后重试");
                break;
            default:
                // Caches the WebView user agent, falling back to the system http.agent
                try {
                    // Built from the application context only to read settings; WebView creation
                    // belongs on the UI thread, where a main handler runs this task.
                    WebView viewContr = new WebView(AppContext.context.getApplicationContext());
                    android.webkit.WebSettings settings = viewContr.getSettings();
                    StringHolder.value = settings.getUserAgentString();
                    // The temporary view is released right after the user agent is read.
                    viewContr.destroy();
                } catch (Exception e) {
                    e.printStackTrace();
                    StringHolder.value = System.getProperty("http.agent");
                }
                break;
        }
    }
}
