/*
 * Click listener for the container whose behaviour is picked by the action code given at
 * construction. Action 0 opens ArithmeticActivity from the container's context. Every other value
 * shows a confirmation popup instead.
 */
package app.personalcenter.handlers;

import android.content.Intent;
import android.view.View;

import app.ui.adapter.DispatchClickListener;
import com.belmevel.quatetor.ui.ArithmeticActivity;
import com.belmevel.quatetor.widgets.QuateTorPersonalCenterFuncContainer;
import com.belmevel.baselib.pop.PopReminder;

public final class LogoutClickListener implements View.OnClickListener {
    public final int action;
    public final QuateTorPersonalCenterFuncContainer container;

    public LogoutClickListener(QuateTorPersonalCenterFuncContainer quateTorPersonalCenterFuncContainer, int i) {
        this.action = i;
        this.container = quateTorPersonalCenterFuncContainer;
    }

    @Override
    public final void onClick(View view) {
        // The action is fixed at construction, so one instance always takes the same branch.
        switch (this.action) {
            case 0: {
                Intent intent = new Intent(this.container.getContext(), ArithmeticActivity.class);
                this.container.getContext().startActivity(intent);
                return;
            }
            default: {
                // Ask for confirmation before logging out
                PopReminder reminder = new PopReminder(this.container.context);
                // Nothing is logged out here; only confirming the popup reaches DispatchClickListener,
                // which receives code 3 and the popup itself.
                reminder.showSingleButton("\u9000\u51fa\u767b\u5f55\n\n\u60a8\u786e\u5b9a\u8981\u9000\u51fa\u767b\u5f55\u5417",
                        new DispatchClickListener(this.container, 3, reminder));
                // showSingleButton is called first, so the popup already has its message and
                // confirm handler when it appears.
                reminder.showPopupWindow();
                return;
            }
        }
    }
}
