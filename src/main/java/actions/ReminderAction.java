package actions;

import android.view.View;

import app.ui.adapter.DispatchClickListener;
import com.belmevel.baselib.pop.PopReminder;
import com.belmevel.quatetor.widgets.QuateTorPersonalCenterFuncContainer;

/**
 * Confirm button of the personal center's logout reminder. Code 3 is the logout action of the
 * container's click group (DispatchClickListener): it closes the reminder, logs the user out and
 * shows the page logged out, without its logout row, telling the user so.
 */
public final class ReminderAction implements View.OnClickListener {
    public final QuateTorPersonalCenterFuncContainer container;
    public final int code;
    public final PopReminder reminder;

    public ReminderAction(QuateTorPersonalCenterFuncContainer container, int code, PopReminder reminder) {
        this.container = container;
        this.code = code;
        this.reminder = reminder;
    }

    @Override
    public void onClick(View v) {
        new DispatchClickListener(container, code, reminder).onClick(v);
    }
}
