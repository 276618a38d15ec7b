/*
 * Popup shown on the renewal screen that offers an upgrade or a renew-all path. Both actions go
 * through callback, cast to FreeUpdateCallback, whose owner RenewalFragment provides the activity,
 * the loading indicator and the presenter. daysRemaining selects both the upgrade route and the
 * analytics event that is logged. Every button click ends in dismiss().
 */
package com.belmevel.quatetor.pop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.order.SubscribeDataPresenter;
import app.renewal.FreeUpdateCallback;
import app.renewal.ReasonCallback;
import app.renewal.RenewalFragment;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.RenewalResultActivity;
import com.belmevel.quatetor.ui.RenewalUnsubscribeActivityV2;
import com.belmevel.baselib.manager.UserManage;

import java.lang.ref.WeakReference;

import razerdp.basepopup.BasePopupWindow;

public class PopFreeUpdateVip extends BasePopupWindow implements View.OnClickListener {

    public UpgradeCallback callback;
    public TextView upgradeButton;
    public TextView messageText;
    public TextView renewalButton;
    /**
     * Defaults to 0, which takes the not-greater-than-1 branches until the caller sets it.
     */
    public int daysRemaining;
    public ImageView closeButton;
    public Activity activity;

    public interface UpgradeCallback {

    }

    public PopFreeUpdateVip(RenewalUnsubscribeActivityV2 renewalActivity) {
        super(renewalActivity);
        setContentView(onCreateContentView());
        activity = new WeakReference<>(renewalActivity).get();
        // Draws a white mask colour behind the popup.
        setBackgroundColor(renewalActivity.getColor(R.color.pop_mask_white));
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_free_update_vip);
    }

    @Override
    public final void onClick(View view) {
        if (view == upgradeButton) {
            if (callback != null) {
                // With more than one day left, the upgrade opens RenewalResultActivity with
                // KEY_IS_RENEWAL_ALL false and finishes the owner's activity; otherwise it calls
                // renew(false) on the owner's presenter. Example: daysRemaining 2 opens the result
                // screen and logs above_one_week_be_forever_vip.
                boolean showResult = daysRemaining > 1;
                FreeUpdateCallback freeUpdateCallback = (FreeUpdateCallback) callback;
                // The loading indicator is shown before either branch runs.
                freeUpdateCallback.owner.showLoading();
                if (showResult) {
                    Activity ownerActivity = freeUpdateCallback.owner.activity;
                    Intent intent = new Intent(ownerActivity, RenewalResultActivity.class);
                    intent.putExtra("KEY_IS_RENEWAL_ALL", false);
                    ownerActivity.startActivity(intent);
                    freeUpdateCallback.owner.activity.finish();
                } else {
                    ((SubscribeDataPresenter) freeUpdateCallback.owner.getPresenter()).renew(false);
                }
                if (daysRemaining > 1) {
                    UserManage.reportLogWithParam(getContext(), "above_one_week_be_forever_vip", "");
                } else {
                    UserManage.reportLogWithParam(getContext(), "one_week_be_forever_vip", "");
                }
            }
            // dismiss() runs whether or not a callback is set.
            dismiss();
        } else if (view == renewalButton) {
            // Without a callback, this button only dismisses: no event is logged and no reason
            // popup opens.
            if (callback != null) {
                if (daysRemaining > 1) {
                    UserManage.reportLogWithParam(getContext(), "above_one_week_renewal_all", "");
                } else {
                    UserManage.reportLogWithParam(getContext(), "one_week_renewal_all", "");
                }
                RenewalFragment fragment = ((FreeUpdateCallback) callback).owner;
                // The reason popup is built on the fragment's activity, with a ReasonCallback
                // bound to that fragment, and is shown before this popup dismisses.
                PopApplicationReason popApplicationReason = new PopApplicationReason(fragment.activity);
                popApplicationReason.submitListener = new ReasonCallback(fragment);
                popApplicationReason.showPopupWindow();
            }
            dismiss();
        } else if (view == closeButton) {
            dismiss();
        }
    }

    @Override
    public final void onViewCreated(View contentView) {
        closeButton = contentView.findViewById(R.id.iv_close);
        upgradeButton = contentView.findViewById(R.id.open_button);
        messageText = contentView.findViewById(R.id.content_tv);
        renewalButton = contentView.findViewById(R.id.cancel_btn);
        TextView title = contentView.findViewById(R.id.free_update_title);
        TextView hintText = contentView.findViewById(R.id.hint_text);
        closeButton.setOnClickListener(this);
        upgradeButton.setOnClickListener(this);
        renewalButton.setOnClickListener(this);
    }

    @Override
    public final void showPopupWindow() {
        super.showPopupWindow();
        // Logs the event on every call, after super.showPopupWindow().
        UserManage.reportLogWithParam(getContext(), "显示升级永久会员弹窗", "");
    }
}
