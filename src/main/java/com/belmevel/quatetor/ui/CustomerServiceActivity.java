/*
 * Hosts a web feedback page in a WebView and reshapes it with injected JavaScript so that its
 * contact card opens a WeChat customer service chat. inflateContentView binds the views and
 * records two flags: hasTitle, from the "title" extra, and audited, from the audit check.
 * initViews then uses hasTitle to pick one of two page URLs and its matching injection scripts,
 * and loads the page. The page calls back into the app through JsBridge, registered as "toApp", to
 * get feedback parameters, open the chat and close the screen. buildInjectScript and goWxKf both
 * use audited to vary what is hidden and which chat link is sent.
 */
package com.belmevel.quatetor.ui;

import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.ui.binding.PointsCaptionBinding;

import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.AuditWay;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.baselib.utils.NetworkUtils;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerServiceActivity extends BaseBindActivity<BasePresenter> {

    /**
     * Page address chosen in initViews; it stays empty until then.
     */
    public String feedbackUrl = "";
    /**
     * Set when the launching intent carries a "title" extra; it makes initViews load the plain
     * feedback page instead of the report page.
     */
    public boolean hasTitle;
    public PointsCaptionBinding binding;
    /**
     * Result of the audit block check, read once while inflating; it changes the injected script
     * and the chat link sent in goWxKf.
     */
    public boolean audited;

    @Override
    public final void initData() {

    }

    @Override
    public final void releaseData() {

    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        // Inflated without a parent, so the returned root becomes the whole content view.
        View root = getLayoutInflater().inflate(2131558497, null, false);
        // Tracks the id of the view being looked up, reported if it is missing
        int missingId = 2131361892;
        // Each required view is looked up in turn, and missingId is advanced before each lookup,
        // so the exception below names the first view that is absent.
        WebView webView = (WebView) ViewFinder.findChildViewById(2131361892, root);
        if (webView != null) {
            missingId = 2131362928;
            ImageView backImage = (ImageView) ViewFinder.findChildViewById(2131362928, root);
            if (backImage != null) {
                missingId = 2131363600;
                RelativeLayout topLayout = (RelativeLayout) ViewFinder.findChildViewById(2131363600, root);
                if (topLayout != null) {
                    missingId = 2131364140;
                    TextView titleView = (TextView) ViewFinder.findChildViewById(2131364140, root);
                    if (titleView != null) {
                        binding = new PointsCaptionBinding((RelativeLayout) root, webView, backImage, topLayout, titleView);
                        String title = getIntent().getStringExtra("title");
                        if (null != title) {
                            binding.labelText.setText(title);
                            hasTitle = true;
                        }
                        // Read here, before initViews builds any script, so buildInjectScript and
                        // goWxKf both see this value.
                        audited = UserManage.isAuditBlocked(AuditWay.Audit);
                        return (RelativeLayout) binding.rootGroup;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    /**
     * Reads binding and hasTitle from inflateContentView. The bridge is added before loadUrl so
     * the page's own scripts can already call toApp.
     */
    @Override
    public final void initViews() {
        ((ImageView) binding.footerView).setOnClickListener(view -> finish());
        ((WebView) binding.contentView).addJavascriptInterface(new JsBridge(), "toApp");

        WebSettings webSettings = ((WebView) binding.contentView).getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        // Disabling the cache, together with the v= query set to the current millisecond time
        // below, makes each opening fetch the page fresh.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (hasTitle) {
            // Titled variant: every page event below reinjects buildInjectScript. The script
            // unbinds the card's click before binding goWxKf, so repeated injections still leave
            // only one handler.
            feedbackUrl = new StringBuilder("https://static.feedback-one.example/feedback/p/customer_feedback.html?v=").append(System.currentTimeMillis()).toString();
            ((WebView) binding.contentView).setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    ((WebView) binding.contentView).loadUrl(new StringBuilder("javascript:").append(buildInjectScript()).toString());
                }
            });
            ((WebView) binding.contentView).setWebChromeClient(new WebChromeClient() {
                // Progress and title events fire before the page finishes and can fire many times,
                // so injecting here as well rebinds the card as early as possible.
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    ((WebView) binding.contentView).loadUrl(new StringBuilder("javascript:").append(buildInjectScript()).toString());
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    ((WebView) binding.contentView).loadUrl(new StringBuilder("javascript:").append(buildInjectScript()).toString());
                }
            });
        }else {
            // Report variant, with isReport=1 appended to the URL. When the page finishes, it
            // applies the card script, opens the reply form through a simulated click, relabels
            // the form for reporting, makes the feedback button call toApp.goBack and darkens the
            // background.
            feedbackUrl = new StringBuilder("https://static.feedback-two.example/feedback/browser/customer_feedback.html?v=").append(System.currentTimeMillis()).append("&isReport=1").toString();
            ((WebView) binding.contentView).setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // The three scripts run in this order. The first is wrapped in setTimeout with
                    // a delay of 0, so it runs after the current script task; the other two run at
                    // once.
                    super.onPageFinished(view, url);
                    ((WebView) binding.contentView).loadUrl("javascript:setTimeout(function(){document.querySelector(\".hotQ\").style.display=\"none\";document.querySelector(\"#browserurlV2\").style.display=\"none\";$(\".miniProgram p\").eq(0).html(\"方式一：点击“联系我”，联系微信在线客服\");$(\".card p\").eq(0).html(\"微信在线客服\");$(\".card p\").eq(1).html(\"\");$(\".card p\").eq(2).html(\"联系我\");$(\".card\").unbind(\"click\").click(function(){toApp.goWxKf()});},0);");
                    ((WebView) binding.contentView).loadUrl("javascript:$(\"#userreply\").click();" +
                            "$(\"#replyfeedback div\").eq(0).hide();" +
                            "$(\"#addfeedback_content\").attr(\"placeholder\", \"请输入举报内容...\");" +
                            "$(\"#browserurlV2 p,#canceluserreply\").hide();" +
                            "$(\"#addfeedback_userreply span\").html(\"举报\");" +
                            "$(\"#feedbacksueess p\").hide();" +
                            "$(\"#feedback\").unbind(\"click\");" +
                            "$(\"#feedback\").click(function(){toApp.goBack();});");
                    ((WebView) binding.contentView).loadUrl("javascript:(function() { document.body.style.background='#121212';})();");
                }
            });
            ((WebView) binding.contentView).setWebChromeClient(new WebChromeClient() {
                // Only the card script is reapplied on progress and title events; the reply form
                // changes and the background are applied only when the page finishes.
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    ((WebView) binding.contentView).loadUrl("javascript:setTimeout(function(){document.querySelector(\".hotQ\").style.display=\"none\";document.querySelector(\"#browserurlV2\").style.display=\"none\";$(\".miniProgram p\").eq(0).html(\"方式一：点击“联系我”，联系微信在线客服\");$(\".card p\").eq(0).html(\"微信在线客服\");$(\".card p\").eq(1).html(\"\");$(\".card p\").eq(2).html(\"联系我\");$(\".card\").unbind(\"click\").click(function(){toApp.goWxKf()});},0);");
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    ((WebView) binding.contentView).loadUrl("javascript:setTimeout(function(){document.querySelector(\".hotQ\").style.display=\"none\";document.querySelector(\"#browserurlV2\").style.display=\"none\";$(\".miniProgram p\").eq(0).html(\"方式一：点击“联系我”，联系微信在线客服\");$(\".card p\").eq(0).html(\"微信在线客服\");$(\".card p\").eq(1).html(\"\");$(\".card p\").eq(2).html(\"联系我\");$(\".card\").unbind(\"click\").click(function(){toApp.goWxKf()});},0);");
                }

            });
        }
        ((WebView) binding.contentView).loadUrl(feedbackUrl);
    }

    public static final int DEFAULT_FLAG = 0;

    /**
     * Builds the titled variant's injection body; callers prefix it with "javascript:". With
     * audited false it hides #browserurlV2 and rebinds the card to goWxKf. With audited true it
     * also hides the div that follows .miniProgram. All edits sit inside setTimeout with a delay
     * of 0, so they run after the page's current script.
     */
    public final String buildInjectScript() {
        return "setTimeout(function(){$(\"#browserurlV2\").hide();" +
                "$(\".card\").unbind(\"click\").click(function(){toApp.goWxKf()});" +
                (audited ? "$(\".miniProgram\").next(\"div\").hide();" : "") +
                "},0);";
    }

    /**
     * Methods exposed to page JavaScript under the name toApp. Calls arrive on a WebView
     * background thread rather than the main thread, which is why goWxKf posts its UI work to the
     * main executor.
     */
    public final class JsBridge {
        /**
         * Returns a JSON string holding the user code, version name, package name and the
         * recentlyurl extra, which becomes an empty string when the extra is absent; browseruserid
         * is always 0. If a put throws, the keys added before it are still returned.
         */
        @JavascriptInterface
        public String getFeedBacParam() {
            String recentlyurl = getIntent().getStringExtra("recentlyurl");
            JSONObject json = new JSONObject();
            try {
                json.put("browseruserid", 0);
                json.put("userid", UserManage.getUserCode());
                json.put("currentversion", NetworkUtils.getVersionName(CustomerServiceActivity.this));
                json.put("packagename", getPackageName());
                json.put("recentlyurl", recentlyurl != null ? recentlyurl : "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            json.toString();
            return json.toString();
        }

        @JavascriptInterface
        public void setFeedbackState() {
            Log.e("test","发布了反馈");

        }

        @JavascriptInterface
        public void setFeedbackContent(String s) {

        }


        /**
         * With no network, it posts SwitchActionRunnable to the main thread and returns before
         * touching the SDK. Otherwise it posts another main-thread task, then sends the open-chat
         * request only if the installed client meets the support level; with an older client,
         * nothing is sent.
         */
        @JavascriptInterface
        public void goWxKf() {
            if (!NetworkUtils.isNetworkAvailable(CustomerServiceActivity.this)) {
                ContextCompat.getMainExecutor(CustomerServiceActivity.this).execute(new SwitchActionRunnable(0, this));
                return;
            }
            ContextCompat.getMainExecutor(CustomerServiceActivity.this).execute(new androidx.activity.j_2(25, CustomerServiceActivity.this));
            IWXAPI api = WXAPIFactory.createWXAPI(CustomerServiceActivity.this, "YOUR_WECHAT_APP_ID");
            // Opening the customer service chat needs a recent enough WeChat client
            if (api.getWXAppSupportAPI() >= 671090490) {
                WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                req.corpId = "YOUR_CORP_ID";
                // Audited users get a separate chat link and trigger updateUserState; everyone
                // else gets the default link.
                if (audited) {
                    req.url = "https://work.weixin.qq.com/kfid/YOUR_KFID_AUDIT";
                    ActionRouter.getInstance().updateUserState();
                } else {
                    req.url = "https://work.weixin.qq.com/kfid/YOUR_KFID";
                }
                api.sendReq(req);
            }
        }

        /**
         * Called by the report page's feedback button, which is wired up in the report variant's
         * script.
         */
        @JavascriptInterface
        public void goBack() {
            finish();
        }
    }
}
