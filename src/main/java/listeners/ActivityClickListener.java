package listeners;

import android.app.Activity;
import android.view.View;

/**
 * Click actions on a page: type 1 closes the page (its back icon).
 */
public final class ActivityClickListener implements View.OnClickListener {
    private final int type;
    private final Activity activity;

    public ActivityClickListener(int type, Activity activity) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (type == 1) {
            activity.finish();
        }
    }
}
