/*
 * Click handler for a reminder popup button. It always dismisses the popup first, then either
 * finishes the renewal fragment's activity or reports true to a protocol callback. Which of these
 * happens is fixed by the constructor used, which sets type and the matching target type.
 */
package app.renewal;

import android.view.View;

import com.belmevel.baselib.pop.PopReminder;
import com.belmevel.baselib.utils.DialogHelper;

public final class PopupClickListener implements View.OnClickListener {
    public final PopReminder reminder;
    public final int type;
    public final Object target;

    public PopupClickListener(RenewalFragment target, PopReminder reminder) {
        type = 0;
        this.target = target;
        this.reminder = reminder;
    }

    public PopupClickListener(PopReminder reminder, DialogHelper.ProtocolCallback target) {
        this.type = 1;
        this.reminder = reminder;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 comes from the fragment constructor; any other value is treated as the protocol
        // case.
        switch (type) {
            case 0:
                RenewalFragment target = (RenewalFragment) this.target;
                PopReminder popup = this.reminder;

                popup.dismiss();
                target.activity.finish();
                return;
            default:
                PopReminder popup2 = this.reminder;
                DialogHelper.ProtocolCallback callback = (DialogHelper.ProtocolCallback) this.target;
                popup2.dismiss();
                callback.onResult(true);
        }
    }
}
