/*
 * Bundles the views of the web PPT page as final fields: the WebView with its progress bar and top
 * bar, the download area with its progress text, the share/save and template controls, and the
 * close and menu buttons. The constructor stores each argument unchanged, and getRoot returns the
 * outer ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Views of the web PPT page (activity_show_ppt_webview_layout). */
public final class PowerPointWebBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout downloadLayout;
    public final ConstraintLayout masterLayout;
    public final ConstraintLayout shareSaveLayout;
    public final ImageView closeButton;
    public final ImageView moreMenuButton;
    public final ConstraintLayout makePptButtonLayout;
    public final ProgressBar progressBar;
    public final WebView webView;
    public final RelativeLayout webTopLayout;
    public final TextView downloadText;
    public final TextView downloadProgressText;
    public final TextView pptNameText;
    public final TextView shareText;
    public final TextView useTemplateText;

    /**
     * Five ConstraintLayouts (counting root), five TextViews and two ImageViews sit among these
     * parameters. The call site must keep exactly this order, because a swap compiles and silently
     * binds the wrong view.
     */
    public PowerPointWebBinding(ConstraintLayout root, ConstraintLayout downloadLayout, ConstraintLayout masterLayout,
            ConstraintLayout shareSaveLayout, ImageView closeButton, ImageView moreMenuButton, ConstraintLayout makePptButtonLayout,
            ProgressBar progressBar, WebView webView, RelativeLayout webTopLayout, TextView downloadText,
            TextView downloadProgressText, TextView pptNameText, TextView shareText, TextView useTemplateText) {
        this.root = root;
        this.downloadLayout = downloadLayout;
        this.masterLayout = masterLayout;
        this.shareSaveLayout = shareSaveLayout;
        this.closeButton = closeButton;
        this.moreMenuButton = moreMenuButton;
        this.makePptButtonLayout = makePptButtonLayout;
        this.progressBar = progressBar;
        this.webView = webView;
        this.webTopLayout = webTopLayout;
        this.downloadText = downloadText;
        this.downloadProgressText = downloadProgressText;
        this.pptNameText = pptNameText;
        this.shareText = shareText;
        this.useTemplateText = useTemplateText;
    }

    /**
     * Returns the general View type that ViewBinding declares. Use the root field when
     * ConstraintLayout methods are needed.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
