/*
 * One click listener serves several page actions, chosen by the type given at construction. Any
 * type other than 1 or 3 does nothing.
 */
package listeners;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Click actions on a page: type 1 closes the page (its back icon); type 3 copies the tapped label's text.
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
        } else if (type == 3) {
            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clicked view must be a TextView, or the cast throws ClassCastException. Its text
            // replaces the primary clip as plain text.
            cm.setPrimaryClip(ClipData.newPlainText("label", ((TextView) v).getText()));
            Toast.makeText(activity, "已复制", Toast.LENGTH_SHORT).show();
        }
    }
}
