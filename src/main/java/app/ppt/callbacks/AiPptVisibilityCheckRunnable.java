/*
 * Runs one poll of the slideshow's readiness. Once the activity's pageIndex reaches 10, it shows
 * the hint text. It then runs a script that returns 1 when the global loading dialog is hidden and
 * the slideshow container has no aria-hidden attribute. In every other case, including a missing
 * element, the script returns 0. The result goes to a new callback for the same activity.
 */
package app.ppt.callbacks;

import android.view.View;
import android.webkit.WebView;

import com.lorvozo.libaippt.ui.AiPPTShowActivity;

/**
 * 轮询元素可见性的 Runnable，需引用外部 ElementVisibilityCallback
 */
public final class AiPptVisibilityCheckRunnable implements Runnable {
    public final ElementVisibilityCallback callback;

    public AiPptVisibilityCheckRunnable(ElementVisibilityCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // pageIndex grows by one per not-ready answer, with checks a second apart, so 10 means
        // about ten failed checks.
        if (callback.activity.pageIndex >= 10) {
            callback.activity.binding.hintText.setVisibility(View.VISIBLE);
        }
        AiPPTShowActivity activity = callback.activity;
        ((WebView) activity.binding.contentView).evaluateJavascript("function isElementVisible(loadElementId,contentelementId) {    var loadElement = document.getElementById(loadElementId);    var contentElement = document.getElementById(contentelementId);    if (!loadElement) return 0;    if (!contentElement) return 0;    if (loadElement.style.display == 'none' && contentElement.getAttribute('aria-hidden') == null){       return 1;    }    return 0;}isElementVisible('modal-dialog-page-container-globalLoadingDialog','SlideShowView-page-container');", new ElementVisibilityCallback(activity));
    }
}
