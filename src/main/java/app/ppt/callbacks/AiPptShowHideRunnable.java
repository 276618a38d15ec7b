/*
 * Ends the slideshow's loading phase. It resets the pageIndex poll counter to zero, hides the
 * making layout, stops the icon animation, hides the in-slide coordinate overlay by script, and
 * advances to the next step.
 */
package app.ppt.callbacks;

import android.view.View;
import android.webkit.WebView;

import com.lorvozo.libaippt.ui.AiPPTShowActivity;

/**
 * 放映页加载完成后隐藏加载层的 Runnable
 */
public final class AiPptShowHideRunnable implements Runnable {
    public final AiPPTShowActivity activity;

    public AiPptShowHideRunnable(AiPPTShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.pageIndex = 0;
        activity.binding.makingLayout.setVisibility(View.GONE);
        activity.binding.iconImage.clearAnimation();
        ((WebView) activity.binding.contentView).evaluateJavascript("javascript:document.querySelector(\"#in-slide-coords-overlay\").style.display='none';", null);
        activity.goToNextStep();
    }
}
