/*
 * Handles the retrieve-order response for the current order on VipPayActivity. An empty response
 * logs an HTTP error and calls showExitPopupThenFinish. A response that is not normal first resets
 * the order state to 0, then logs isvip=0 with the encoded response before the same exit call. A
 * normal response logs isvip=1 and posts a getuserinfo form request carrying the attribution param
 * and the app code, with UserInfoCallback receiving the result together with the activity's view
 * model and SpConfig.
 */
package com.belmevel.quatetor.ui;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.belmevel.quatetor.viewmodel.UserInfoCallback;
import com.belmevel.quatetor.viewmodel.UserInfoViewModel;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.SpConfig;

import app.core.AppContext;
import okhttp3.FormBody;
import app.text.TextBuilder;

public final class VipRetrieveOrderObserver implements Observer {
    public final VipPayActivity activity;
    public VipRetrieveOrderObserver(VipPayActivity activity) {
        this.activity = activity;
    }
    
@Override
public final void onChanged(Object o) {
        String response = (String) o;
        if (TextUtils.isEmpty(response)) {
            // The order id is read from UserManage.getUserBean() each time it is logged, so the
            // user bean must be non-null on every branch.
            UserManage.reportLogWithParam(activity, "vipLog",
                    TextBuilder.of("&isvip=unknown&way=retrieveorder_http_error&orderId=")
                    .append(UserManage.getUserBean().orderId).toString());
            VipPayActivity.logPayEvent("retrieveorder_http_error_vip_unknown");
            activity.showExitPopupThenFinish();
        } else if (!androidx.activity.x_2.parseResponse(response).isNormal) {
            // The order state is reset only on this not-normal branch, and before the log is sent.
            UserManage.setOrderState(0);
            UserManage.reportLogWithParam(activity, "vipLog",
                    "&isvip=0&way=retrieveorder&orderId=" + UserManage.getUserBean().orderId + "&response="
                    + NetworkUtils.encode(response));
            VipPayActivity.logPayEvent("retrieveorder_orderId_" + UserManage.getUserBean().orderId + "_novip");
            activity.showExitPopupThenFinish();
        } else {
            UserManage.reportLogWithParam(activity, "vipLog",
                    TextBuilder.of("&isvip=1&way=retrieveorder&orderId=").append(UserManage.getUserBean().orderId)
                    .append("&response=").append(NetworkUtils.encode(response)).toString());
            VipPayActivity.logPayEvent("retrieveorder_orderId_" + UserManage.getUserBean().orderId + "_vip");
            UserInfoViewModel viewModel = activity.viewModel;
            // The param comes from the current activity through AttributionHelper.getAcsParam, not
            // necessarily from this VipPayActivity.
            String param = AttributionHelper.getAcsParam(AppContext.getCurrentActivity());
            SpConfig spConfig = SpConfig.getInstance();
            DataService.postEnqueue("https://app.service.example/papp/getuserinfo",
                    new FormBody.Builder().add("param", param).add("appCode", "quatetor").build(),
                    new UserInfoCallback(viewModel, spConfig));
        }
    }
}
