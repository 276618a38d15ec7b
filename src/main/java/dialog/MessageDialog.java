/*
 * Keeps an activity and a text so that show can raise a one-button AlertDialog later.
 */
package dialog;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * A plain message box with one button that closes it.
 */
public final class MessageDialog {
    public final Activity activity;
    public final String message;

    public MessageDialog(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    public void show() {
        // Showing a dialog on a closing activity's window can throw a bad-token error, so show
        // does nothing once the activity is finishing.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton("知道了", null).show();
    }
}
