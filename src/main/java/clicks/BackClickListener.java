/*
 * A click listener that finishes the held activity only when its type is 3; for any other type a
 * click does nothing.
 */
package clicks;

import android.app.Activity;
import android.view.View;

/**
 * Back buttons of simple screens: case 3 closes the screen.
 */
public final class BackClickListener implements View.OnClickListener {
    public final int type;
    public final Activity activity;

    public BackClickListener(int type, Activity activity) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (type == 3) {
            activity.finish();
        }
    }
}
