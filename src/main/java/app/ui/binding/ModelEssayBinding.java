/*
 * Binds the template page. Unlike every other field here, the RelativeLayout root is private, so
 * callers reach it only through getRoot, which returns it as View. The remaining references are
 * public final: a WebView, a TitleBarBinding, apply and copy texts, two tab texts, title and
 * content texts, and a RelativeLayout body container.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 范文·模板页绑定 (activity_model_essay): the answer and body tabs, the template text, the body
 * page in a WebView and the use/copy buttons.
 */
public final class ModelEssayBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;
    public final WebView webView;
    public final TitleBarBinding titleBar;
    public final TextView applyButton;
    public final TextView copyButton;
    public final TextView tabAnswerView;
    public final TextView tabBodyView;
    public final TextView titleView;
    public final TextView contentView;
    public final RelativeLayout bodyContainer;

    public ModelEssayBinding(@NonNull RelativeLayout root, LinearLayout tabLayout, WebView webView, TitleBarBinding titleBar,
                             TextView applyButton, TextView copyButton, TextView tabAnswerView, TextView tabBodyView,
                             TextView titleView, TextView contentView, TextView extraOne, TextView extraTwo,
                             RelativeLayout bodyContainer) {
        this.root = root;
        this.webView = webView;
        this.titleBar = titleBar;
        this.applyButton = applyButton;
        this.copyButton = copyButton;
        this.tabAnswerView = tabAnswerView;
        this.tabBodyView = tabBodyView;
        this.titleView = titleView;
        this.contentView = contentView;
        this.bodyContainer = bodyContainer;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
