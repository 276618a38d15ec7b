/*
 * Checks the user-info response after a payment to confirm VIP status. An abnormal response, or a
 * user who is still not VIP, calls the activity's retryCorrectPay. A VIP user resets the refresh
 * flag to 0 and logs the success with the correction count. The correction popup is then
 * dismissed, a toast is shown and the activity finishes.
 */
package com.belmevel.quatetor.ui;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.belmevel.quatetor.utils.PayPopupManager;
import com.belmevel.baselib.manager.UserManage;

public final class VipPayResultObserver implements Observer {
    public final VipPayActivity activity;

    public VipPayResultObserver(VipPayActivity vipPayActivity) {
        this.activity = vipPayActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        String str = (String) obj;
        VipPayActivity vipPayActivity = this.activity;
        vipPayActivity.getClass();
        // parseResponse turns the string into a result whose isNormal flag gates all later steps.
        if (!androidx.activity.x_2.parseResponse(str).isNormal) {
            vipPayActivity.retryCorrectPay();
            return;
        }
        PayPopupManager payPopupManager = PayPopupManager.getInstance(vipPayActivity);
        String userCode = UserManage.getUserCode();
        if (UserManage.isVip()) {
            UserManage.setRefreshVipStatus(0);
            // correctCount goes into both the report and the event name; for example, count 2 logs
            // sdk_getuserinfo_vip_correctCount_2.
            UserManage.reportLogWithUserCode("correct_pay_succeed", userCode, "&correctCount=" + vipPayActivity.correctCount);
            VipPayActivity.logPayEvent("sdk_getuserinfo_vip_correctCount_" + vipPayActivity.correctCount);
            payPopupManager.dismissPayCorrectPopup();
            Toast.makeText(vipPayActivity, "恭喜您已成为尊贵的VIP用户", Toast.LENGTH_SHORT).show();
            vipPayActivity.finish();
            return;
        }
        // A normal response for a non-VIP user retries the same way as an abnormal one.
        vipPayActivity.retryCorrectPay();
    }
}
