package app.base;

import android.app.Activity;
import android.widget.Toast;

/**
 * Work run on an activity's UI thread; case 1 tells that an order could not be placed.
 */
public final class ActivityRunnable implements Runnable {
    public final Activity activity;
    public final int type;

    public ActivityRunnable(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void run() {
        if (type == 1) {
            Toast.makeText(activity, "下单失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }
}
