/*
 * Drives the Office mobile PowerPoint page in the show screen, and logs every page that finishes
 * fully loaded. On the pptMobileApp page, loading starts on the activity handler. After 300 ms a
 * script clicks the slideshow button. 300 ms after that, the screen turns landscape, the footer
 * and coordinate layer are hidden, and the token form script runs. An SSL error cancels the load.
 */
package app.ppt.callbacks;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorvozo.libaippt.ui.AiPPTShowActivity;

/**
 * 微软PPT播放页 WebViewClient 实现
 */
public final class AiPptShowWebClient extends WebViewClient {
    public final AiPPTShowActivity activity;

    public AiPptShowWebClient(AiPPTShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Calls that report progress under 100 return early, so the steps below run only for a
        // page the view reports as fully loaded.
        if (view.getProgress() < 100) {
            return;
        }

        if (url.contains("powerpoint.officeapps.live.com/pods/pptMobileApp.aspx?fileName=")) {
            // All three steps go through the activity's handler in order: loading first, the click
            // at 300 ms, then landscape and hiding at about 600 ms.
            activity.handler.post(new Runnable() {
                @Override
                public final void run() {
                    activity.startLoading();
                }
            });
            activity.handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    ((WebView) activity.binding.contentView).loadUrl("javascript:document.querySelector(\"#slideShowIconContainer\").click();");//点击放映
                    activity.handler.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            //横屏并隐藏放映页底栏和坐标层
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            // The hiding script runs in the view passed to this callback, while
                            // the click and token scripts go to the activity's content view.
                            view.evaluateJavascript("javascript:document.querySelector('#SlideShowView-page-container #mobile-footer-container').style.display='none';document.querySelector('#in-screen-coords').style.display='none';", null);
                            ((WebView) activity.binding.contentView).loadUrl("javascript:var access_token = \"\";\n" +
                                    "document.querySelectorAll(\"input\").forEach(function (e) {\n" +
                                    "    if(e.name == \"access_token\") {\n" +
                                    "        access_token = e.value;\n" +
                                    "    }\n" +
                                    "});\n" +
                                    "window.location.replace(document.querySelector(\"#form2\").action + \"&access_token=\" + access_token + \"&rnd=\" + Math.random());");
                        }
                    }, 300);
                }
            }, 300);

        }

        Log.e("微软加载结束 结束时间", "end ：" + url);

    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling the handler stops the load instead of going past the certificate error.
        handler.cancel();
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Log.e("微软加载时间 首次开始：", "onPageStarted: " + url);
    }
}
