/*
 * Fills the renewal screen with subscription details on the UI thread, then starts the step that
 * fits the fragment's current state. It uses values captured when onSubscribeDataResult posted it.
 * It reads subscribed and canRefund from the fragment at run time, so those flags must already be
 * set.
 */
package app.renewal;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.guide.ViewActionTask;
import app.time.DurationLogger;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.CaseDispatchRunnable;
import com.belmevel.baselib.manager.UserManage;

public final class SubscribeInfoUpdater implements Runnable {
    public final RenewalFragment owner;
    public final String expiresTime;
    public final int remainDay;
    public final float subscribeAmount;
    public final float canRefundAmount;

    public SubscribeInfoUpdater(RenewalFragment renewalFragment, String expiresTime, int remainDay, float subscribeAmount, float canRefundAmount) {
        owner = renewalFragment;
        this.expiresTime = expiresTime;
        this.remainDay = remainDay;
        this.subscribeAmount = subscribeAmount;
        this.canRefundAmount = canRefundAmount;
    }

    @Override
    public final void run() {
        RenewalFragment owner = this.owner;
        String expires = this.expiresTime;
        int days = this.remainDay;
        float amount = this.subscribeAmount;
        float refundAmount = this.canRefundAmount;
        ((ConstraintLayout) owner.binding.inputView).setVisibility(View.GONE);
        owner.binding.headerLayout.setVisibility(View.GONE);
        owner.binding.contentLayout.setVisibility(View.VISIBLE);
        // The status text uses one of two fixed labels, chosen by subscribed.
        owner.binding.footerText.setText(owner.getString(R.string.s20250620164630_623, owner.subscribed ? "已开启" : "已关闭"));
        // Same precedence as the bottom button: subscribed first, then canRefund, otherwise the
        // state is marked renewed.
        if (owner.subscribed) {
            owner.fragmentActivity.runOnUiThread(new CaseDispatchRunnable(15, owner));
        } else if (owner.canRefund) {
            owner.fragmentActivity.runOnUiThread(new ViewActionTask(5, owner));
        } else {
            owner.markRenewed();
        }
        // With no expiry, both the expiry row and the remaining-days row are hidden.
        if (TextUtils.isEmpty(expires)) {
            owner.binding.optionText.setVisibility(View.GONE);
            owner.binding.hintText.setVisibility(View.GONE);
        } else {
            // The format mode is 4 for new users and 0 otherwise, and the result is a
            // year-month-day date for the expiry text.
            expires = DurationLogger.format(UserManage.hasNewUser() ? 4 : 0, expires, "yyyy年MM月dd日");
            owner.binding.optionText.setText(owner.getString(R.string.s20250620172428_678, expires));
            // days is already non-negative because the fragment passed in the absolute value.
            owner.binding.hintText.setText(owner.getString(R.string.s20250620172823_685, String.valueOf(days)));
        }
        ((TextView) owner.binding.panelView).setText(owner.getString(R.string.s20250620173050_689, String.valueOf(amount)));
        ((TextView) owner.binding.scrollContent).setText(owner.getString(R.string.s20250620172905_688, String.valueOf(refundAmount)));
    }
}
