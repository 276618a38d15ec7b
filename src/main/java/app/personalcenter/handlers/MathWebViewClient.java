/*
 * WebViewClient tied to one MathView that sets the view's pageLoaded flag when the WebView reports
 * that a page has finished loading; page starts only get the default handling.
 */
package app.personalcenter.handlers;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belmevel.quatetor.widgets.MathView;

public final class MathWebViewClient extends WebViewClient {
    public final MathView mathView;

    public MathWebViewClient(MathView mathView) {
        this.mathView = mathView;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Runs after the superclass call, so the flag is set only once the default finish handling
        // has returned.
        this.mathView.pageLoaded = true;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }
}
