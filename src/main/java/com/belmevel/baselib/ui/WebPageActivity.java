/*
 * Loads the URL from the "HTML_URL" extra into a WebView with JavaScript, file access and DOM
 * storage turned on. A WebViewClient shows the loading dialog when a page starts. It posts
 * ViewActionTask 300 ms after a page finishes, and also UiTaskRunnable 1 s later when the boolean
 * "KEY_BUNDLE_DATA" extra is true. Load errors are passed to ActionRunnable on the UI thread. The
 * close image finishes the activity.
 */
package com.belmevel.baselib.ui;

import app.guide.ActionRunnable;
import app.guide.ViewActionTask;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.async.UiTaskRunnable;
import app.ui.binding.TitleBarBinding;

import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.R;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.utils.StatusBarUtils;

import java.util.Objects;

/** 专门显示网页的 */
public class WebPageActivity extends BaseBindActivity<BasePresenter> {


    /**
     * Set in initViews from binding.backButton and compared in onClick.
     */
    public ImageView closeButton;
    public WebView webView;
    public TitleBarBinding binding;


    @Override
    public final View inflateContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_web_page, null, false);
        int id = R.id.img_page_close;
        ImageView closeImage = (ImageView) ViewFinder.findChildViewById(id, view);
        if (closeImage != null) {
            id = R.id.tv_web_title;
            TextView webTitleText = (TextView) ViewFinder.findChildViewById(id, view);
            if (webTitleText != null) {
                id = R.id.view_status_bar;
                View statusBarView = ViewFinder.findChildViewById(id, view);
                if (statusBarView != null) {
                    id = R.id.view_top_bg;
                    View topBgView = ViewFinder.findChildViewById(id, view);
                    if (topBgView != null) {
                        id = R.id.web_view;
                        WebView pageWebView = (WebView) ViewFinder.findChildViewById(id, view);
                        if (pageWebView != null) {
                            ConstraintLayout rootLayout = (ConstraintLayout) view;
                            // As used in initViews, rightButtonThree is the status-bar spacer,
                            // rightButtonTwo the WebView and backButton the close image.
                            binding = new TitleBarBinding(rootLayout, closeImage, webTitleText, statusBarView,
                                    topBgView, pageWebView);
                            return rootLayout;
                        }
                    }
                }
            }
        }
        String s = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(s);
    }

    @Override
    public final void initViews() {
        // The spacer's height is set to the system status bar height, so the content starts below
        // the colored bar.
        StatusBarUtils.setStatusBarColor(this, getColor(R.color.color_333333),false);
        ViewGroup.LayoutParams lp = binding.rightButtonThree.getLayoutParams();
        lp.height = StatusBarUtils.getStatusBarHeight(this);

        closeButton = (ImageView) binding.backButton;
        TextView titleText= binding.titleText;
        webView = (WebView) binding.rightButtonTwo;
        closeButton.setOnClickListener(this);
    }

    @Override
    public final void releaseData() {

    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initData() {
        Intent intent = getIntent();
        String url = intent.getStringExtra("HTML_URL");
        boolean isLoadArgument = intent.getBooleanExtra("KEY_BUNDLE_DATA",false);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setDomStorageEnabled(true);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public final void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url,favicon);
                    // Fires for each page load, including redirects to new pages.
                    showLoading();
                }

                @Override
                public final void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Both tasks are posted on the WebView, so they run on the UI thread after
                    // their delays.
                    webView.postDelayed(new ViewActionTask(10, WebPageActivity.this),300L);
                    // Inside this anonymous client, this refers to the WebViewClient, not to the
                    // activity; that client is what UiTaskRunnable receives.
                    if(isLoadArgument) webView.postDelayed(new UiTaskRunnable(this,23,view),1000L);
                }

                @Override
                public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    // This overload is called for errors on the main page and on subresources
                    // alike, and each error is forwarded.
                    super.onReceivedError(view, request, error);
                    Objects.toString(error.getDescription());
                    runOnUiThread(new ActionRunnable(WebPageActivity.this,4,error));
                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == closeButton) {
            finish();
        }
    }

}
