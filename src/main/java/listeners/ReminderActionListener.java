package listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.belmevel.baselib.pop.PopReminder;

/**
 * Confirm button of a permission reminder: closes the popup and opens this app's settings page,
 * where the user can grant the permission; the request code is the given one.
 */
public final class ReminderActionListener implements View.OnClickListener {
    public final PopReminder popup;
    public final Context context;
    public final int requestCode;

    public ReminderActionListener(Object owner, PopReminder popup, Context context, int requestCode) {
        this.popup = popup;
        this.context = context;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        ((Activity) context).startActivityForResult(intent, requestCode);
    }
}
