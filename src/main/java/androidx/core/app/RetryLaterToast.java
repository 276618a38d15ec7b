package androidx.core.app;

import android.app.Activity;
import android.widget.Toast;

/** Shrinker-made toast task: kind 1 a content audit that gave no result, kind 2 a failed task lookup. */
public final class RetryLaterToast implements Runnable {
    public final Activity activity;
    public final int kind;

    public RetryLaterToast(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        Toast.makeText(activity, kind == 1 ? "内容审核失败，请稍后重试" : "任务检索失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }
}
