/*
 * When a page title arrives on the Office online viewer page, runs a script in the content view.
 * The script reads the value of the access_token input and replaces the location with the form2
 * action URL plus that token and a random rnd parameter.
 */
package app.ppt.callbacks;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lorvozo.libaippt.ui.AiPPTShowActivity;

/**
 * 微软PPT播放页 WebChromeClient 实现
 * Office 在线预览页收到标题后注入跳转脚本
 */
public final class AiPptShowChromeClient extends WebChromeClient {
    public final AiPPTShowActivity activity;

    public AiPptShowChromeClient(AiPPTShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // The URL is read from the view that raised the event, but the script is loaded into the
        // activity's content view. Pages with any other URL get no script.
        if (view.getUrl().startsWith("https://view.officeapps.live.com/op/view.aspx?src=")) {
            ((WebView) activity.binding.contentView).loadUrl("javascript:var access_token = \"\";\n" +
                    "document.querySelectorAll(\"input\").forEach(function (e) {\n" +
                    "    if(e.name == \"access_token\") {\n" +
                    "        access_token = e.value;\n" +
                    "    }\n" +
                    "});\n" +
                    "window.location.replace(document.querySelector(\"#form2\").action + \"&access_token=\" + access_token + \"&rnd=\" + Math.random());");
        }
    }
}
