/*
 * Starts the PPTX export once the web page finishes loading. downloadState becomes 1. Outside
 * preview mode it becomes 2, and then the page's exportPPTX function is called. Any SSL error
 * cancels the load.
 */
package app.ppt.callbacks;

import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belmevel.baselib.manager.UserManage;
import com.lorvozo.libaippt.ui.PowerPointWebActivity;

/**
 * PowerPointWebActivity 的 WebViewClient
 */
public final class PowerPointWebViewClient extends WebViewClient {
    public final PowerPointWebActivity activity;

    public PowerPointWebViewClient(PowerPointWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.downloadState = 1;
        if (!activity.previewMode) {
            activity.downloadState = 2;
            String userId =  UserManage.getUserCode();
            // The task id and user code go in as quoted string arguments, and the script's return
            // value is ignored.
            activity.binding.webView.evaluateJavascript("javascript:exportPPTX('" + activity.taskId + "'" + ",'" + userId + "')", null);
            Log.e("wdc", "网页加载完成 web开始转Url");
        }
    }
}
