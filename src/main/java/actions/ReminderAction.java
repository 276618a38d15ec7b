package actions;

import android.view.View;

import com.belmevel.baselib.pop.PopReminder;
import com.belmevel.quatetor.ui.PersonalCenterActivity;
import com.belmevel.quatetor.widgets.QuateTorPersonalCenterFuncContainer;

/**
 * Confirm button of the personal center's logout reminder: closes the reminder and shows the page
 * logged out, without its logout row. Code 3 is the logout action.
 */
public final class ReminderAction implements View.OnClickListener {
    public final QuateTorPersonalCenterFuncContainer container;
    public final PopReminder reminder;

    public ReminderAction(QuateTorPersonalCenterFuncContainer container, int code, PopReminder reminder) {
        this.container = container;
        this.reminder = reminder;
    }

    @Override
    public void onClick(View v) {
        reminder.dismiss();
        // The listener is the PersonalCenterActivity that holds the container.
        if (container.onLogoutClickListener != null) {
            ((PersonalCenterActivity) container.onLogoutClickListener).refreshUserView(true);
        }
    }
}
