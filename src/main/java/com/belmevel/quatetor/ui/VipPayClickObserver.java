/*
 * Handles the user info response fetched after a pay click on VipPayActivity. An empty response,
 * or one whose parseResponse result is not normal, is logged with isvip=unknown and leads to
 * retryCorrectPay. A normal response is decided by UserManage.isVip: a VIP user gets the
 * correct-pay popup dismissed, a toast and a finished activity, while a non-VIP user is logged
 * with the encoded response and sent to retry. Every branch sends exactly one vipLog report and
 * one pay event.
 */
package com.belmevel.quatetor.ui;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.belmevel.quatetor.utils.PayPopupManager;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.NetworkUtils;

import app.text.TextBuilder;

public final class VipPayClickObserver implements Observer {
    public final VipPayActivity activity;
    public VipPayClickObserver(VipPayActivity vipPayActivity) {
        this.activity = vipPayActivity;
    }
    
@Override
public final void onChanged(Object o) {
        String response = (String) o;
        if (TextUtils.isEmpty(response)) {
            UserManage.reportLogWithParam(activity, "vipLog", "&isvip=unknown&way=payclick_getuserinfo_http_error&response=");
            VipPayActivity.logPayEvent("payclick_getuserinfo_http_error_vip_unknown");
            activity.retryCorrectPay();
        } else if (!androidx.activity.x_2.parseResponse(response).isNormal) {
            // The raw response goes through NetworkUtils.encode before it is appended as the
            // response parameter of the log line.
            UserManage.reportLogWithParam(activity, "vipLog",
                    TextBuilder.of("&isvip=unknown&way=payclick_getuserinfo&response=")
                    .append(NetworkUtils.encode(response)).toString());
            VipPayActivity.logPayEvent("payclick_getuserinfo_code0_vip_unknown");
            activity.retryCorrectPay();
        } else {
            // The popup manager is fetched before the check but is used only in the VIP branch.
            PayPopupManager popupManager = PayPopupManager.getInstance(activity);
            // The decision comes from UserManage.isVip, not from any field read out of the
            // response here.
            if (UserManage.isVip()) {
                UserManage.reportLogWithParam(activity, "vipLog", "&isvip=1&way=payclick_getuserinfo");
                VipPayActivity.logPayEvent("payclick_getuserinfo_vip");
                popupManager.dismissPayCorrectPopup();
                Toast.makeText(activity, "您已成为尊贵的VIP用户", Toast.LENGTH_SHORT).show();
                activity.finish();
            } else {
                UserManage.reportLogWithParam(activity, "vipLog",
                        TextBuilder.of("&isvip=0&way=payclick_getuserinfo&response=")
                        .append(NetworkUtils.encode(response)).toString());
                VipPayActivity.logPayEvent("payclick_getuserinfo_novip");
                activity.retryCorrectPay();
            }
        }
    }
}
