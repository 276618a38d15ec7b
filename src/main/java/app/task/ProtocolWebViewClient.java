/*
 * WebView client for an agreement page. It shows the activity's loading view when a page starts.
 * When a page finishes, it posts a TaskDispatchRunnable with code 15 to run 300 ms later on the
 * stored webView. It also injects a script that recolors one page element, chosen by the url given
 * at construction.
 */
package app.task;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belmevel.quatetor.ui.fragments.TaskDispatchRunnable;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.ui.ProtocolWebActivity;

public final class ProtocolWebViewClient extends WebViewClient {
    public final ProtocolWebActivity activity;
    public final String url;
    public final WebView webView;

    public ProtocolWebViewClient( ProtocolWebActivity activity, WebView webView, String str) {
        this.activity = activity;
        this.webView = webView;
        this.url = str;
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        this.webView.postDelayed(new TaskDispatchRunnable(15, this), 300L);
        // The choice compares the stored url, not the finished page's str; str is reused to hold
        // the script.
        if ("https://agreement.example/AiUserAgreement?a=quatetor".equals(this.url)) {
            str = "javascript:document.getElementById('write').style.color='#F6F6F6';";
        
        } else if ("https://agreement.example/privacyAgreement?a=quatetor&t=5".equals(this.url)) {       
            str = "javascript:document.getElementById('privacyAgreement').style.color='#F6F6F6';";
        
        } else if (!("https://agreement.example/PayAgreement?a=quatetor".equals(this.url) || UserManage.getVipAgreementUrl().equals(this.url))) {
            if ("https://agreement.example/SdkPrivacy?a=quatetor".equals(this.url)) {
                str = "javascript:document.getElementById('app').style.color='white';";
            
            } else {
                str = "javascript:document.getElementById('content').style.color='#F6F6F6';";
            }
        
        } else {
            str = "javascript:document.getElementById('write').style.color='#F6F6F6';";
        }

        // A null callback discards the script's return value.
        webView.evaluateJavascript(str, null);
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        // loadingView.show runs at every page start, redirects included.
        this.activity.loadingView.show();
    }
}
