/*
 * Click listener for the container. Code 0 opens UiTestActivity. Any other code starts the
 * account-deletion flow, but only if the container has a delete-account listener set. In that
 * flow, the stored user_state preference decides between a toast and a confirmation popup. A
 * confirmed popup is handled by ReminderConfirmListener with code 2.
 */
package app.personalcenter.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.belmevel.quatetor.ui.PersonalCenterActivity;
import com.belmevel.quatetor.ui.test.UiTestActivity;
import com.belmevel.quatetor.widgets.QuateTorPersonalCenterFuncContainer;
import com.belmevel.baselib.pop.PopReminder;
import com.belmevel.baselib.utils.SpConfig;
import app.popup.ReminderConfirmListener;

public final class UnregisterClickListener implements View.OnClickListener {
    public final int action;
    public final QuateTorPersonalCenterFuncContainer container;

    public UnregisterClickListener(QuateTorPersonalCenterFuncContainer quateTorPersonalCenterFuncContainer, int i) {
        this.action = i;
        this.container = quateTorPersonalCenterFuncContainer;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                Intent intent = new Intent(this.container.context, UiTestActivity.class);
                this.container.context.startActivity(intent);
                return;
            }
            default: {
                // If no listener is set, the click does nothing and returns.
                QuateTorPersonalCenterFuncContainer.OnDeleteAccountClickListener listener = this.container.onDeleteAccountClickListener;
                if (listener != null) {
                    // The listener must be a PersonalCenterActivity; any other implementation
                    // throws ClassCastException here. The activity is then used as the context for
                    // the toasts and the popup.
                    PersonalCenterActivity activity = (PersonalCenterActivity) listener;
                    // -1: not logged in, 1: account already cancelled
                    int userState = SpConfig.getPrefs().getInt("user_state", -1);
                    // A missing key reads as -1, so a user with no stored state gets the same
                    // toast as one who is not logged in.
                    if (userState == -1) {
                        Toast.makeText(activity, "\u60a8\u8fd8\u6ca1\u6709\u767b\u5f55\u5462", Toast.LENGTH_SHORT).show();
                    } else if (userState == 1) {
                        Toast.makeText(activity, "\u60a8\u7684\u8d26\u53f7\u5df2\u7ecf\u6ce8\u9500", Toast.LENGTH_SHORT).show();
                    } else {
                        // Reached for any other stored state, for example 0. The message and
                        // handler are set before the popup is shown.
                        PopReminder reminder = new PopReminder(activity);
                        reminder.showSingleButton("\u6ce8\u9500\u8d26\u6237\n\n\u60a8\u786e\u5b9a\u8981\u6e05\u7a7a\u6240\u6709\u6570\u636e\u5e76\u6ce8\u9500\u8d26\u6237\u5417",
                                new ReminderConfirmListener(activity, 2, reminder));
                        reminder.showPopupWindow();
                    }
                }
                return;
            }
        }
    }
}
