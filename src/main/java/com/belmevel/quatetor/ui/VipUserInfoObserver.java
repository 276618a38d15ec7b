/*
 * Handles the user info response that follows order retrieval on VipPayActivity. Empty and
 * not-normal responses are logged as VIP unknown against the order id and end with
 * showExitPopupThenFinish. On a normal response, UserManage.isVip decides the outcome. A VIP user
 * has the order state reset, the correct-pay popup dismissed, a congratulation toast shown and the
 * activity finished. A non-VIP user is logged with the encoded response and also ends with
 * showExitPopupThenFinish. Unlike VipPayClickObserver, no branch calls retryCorrectPay.
 */
package com.belmevel.quatetor.ui;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.belmevel.quatetor.utils.PayPopupManager;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.NetworkUtils;

import app.text.TextBuilder;

public final class VipUserInfoObserver implements Observer {
    public final VipPayActivity activity;
    public VipUserInfoObserver(VipPayActivity activity) {
        this.activity = activity;
    }
    
@Override
public final void onChanged(Object o) {
        String response = (String) o;
        if (TextUtils.isEmpty(response)) {
            UserManage.reportLogWithParam(activity, "vipLog",
                    TextBuilder.of("&isvip=unknown&way=retrieveorder_getuserinfo_http_error&orderId=")
                    .append(UserManage.getUserBean().orderId).toString());
            // The pay event name embeds the order id, so each order produces its own event string.
            VipPayActivity.logPayEvent("retrieveorder_getuserinfo_http_error_orderId_"
                    + UserManage.getUserBean().orderId + "_vip_unknown");
            activity.showExitPopupThenFinish();
        } else if (!androidx.activity.x_2.parseResponse(response).isNormal) {
            UserManage.reportLogWithParam(activity, "vipLog",
                    TextBuilder.of("&isvip=unknown&way=retrieveorder_getuserinfo&orderId=")
                    .append(UserManage.getUserBean().orderId)
                    .append("&response=").append(NetworkUtils.encode(response)).toString());
            VipPayActivity.logPayEvent("retrieveorder_getuserinfo_code0_orderId_"
                    + UserManage.getUserBean().orderId + "_vip_unknown");
            activity.showExitPopupThenFinish();
        } else {
            PayPopupManager popupManager = PayPopupManager.getInstance(activity);
            if (UserManage.isVip()) {
                // The order state is set to 0 only after VIP is confirmed; the non-VIP branch
                // leaves it unchanged.
                UserManage.setOrderState(0);
                UserManage.reportLogWithParam(activity, "vipLog",
                        "&isvip=1&way=retrieveorder_getuserinfo&orderId=" + UserManage.getUserBean().orderId);
                VipPayActivity.logPayEvent("retrieveorder_getuserinfo_orderId_" + UserManage.getUserBean().orderId + "_vip");
                // The popup manager is fetched before the check but is used only in this VIP
                // branch.
                popupManager.dismissPayCorrectPopup();
                Toast.makeText(activity, "恭喜您已成为尊贵的VIP用户", Toast.LENGTH_SHORT).show();
                activity.finish();
            } else {
                UserManage.reportLogWithParam(activity, "vipLog",
                        TextBuilder.of("&isvip=0&way=retrieveorder_getuserinfo&orderId=")
                        .append(UserManage.getUserBean().orderId)
                        .append("&response=").append(NetworkUtils.encode(response)).toString());
                VipPayActivity.logPayEvent("retrieveorder_getuserinfo_orderId_" + UserManage.getUserBean().orderId + "_novip");
                activity.showExitPopupThenFinish();
            }
        }
    }
}
