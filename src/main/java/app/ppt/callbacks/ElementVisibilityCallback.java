/*
 * Receives the readiness script's result and either keeps polling or finishes loading. The value
 * arrives as a string. "0" means not ready yet, so pageIndex goes up and another check is
 * scheduled one second later. Any other value posts the hide runnable.
 */
package app.ppt.callbacks;

import android.util.Log;
import android.webkit.ValueCallback;

import com.lorvozo.libaippt.ui.AiPPTShowActivity;

/**
 * 检查微软PPT页面元素可见性的回调类
 */
public final class ElementVisibilityCallback implements ValueCallback {
    public final AiPPTShowActivity activity;

    public ElementVisibilityCallback(AiPPTShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceiveValue(Object value) {
        String value1 = (String) value;
        Log.d("ppt", "value=" + value1);
        // Only the exact string "0" continues the loop; "1" or any other value ends polling.
        if (value1.equals("0")) {
            Log.d("ppt", "Element is visible");
            activity.pageIndex++;
            // 1秒后再次检查，形成循环
            activity.handler.postDelayed(new AiPptVisibilityCheckRunnable(this), 1000);
        } else {
            Log.d("ppt", "Element is not visible");
            activity.handler.post(new AiPptShowHideRunnable(activity));
        }
    }
}
