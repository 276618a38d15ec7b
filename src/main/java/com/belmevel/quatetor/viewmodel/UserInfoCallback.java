/*
 * Parses a user info response and copies its fields into local user state before passing the raw
 * body on. When the parsed envelope is normal, it writes the VIP type, refund, tip, VIP flag,
 * expiry status, new user, points and payment report values through SpConfig and UserManage. The
 * raw body then goes to cacheLiveData whether or not parsing found a normal result. A failed call
 * posts an empty string instead.
 */
package com.belmevel.quatetor.viewmodel;

import android.text.TextUtils;

import androidx.activity.x_2;

import com.belmevel.baselib.entities.ResponseDataEntity;
import com.belmevel.baselib.entities.UserInfoEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.SpConfig;

import app.json.JsonParser;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class UserInfoCallback implements Callback {
    public final UserInfoViewModel viewModel;
    /**
     * This instance is used only for setUserVip; the VIP type goes through a static SpConfig
     * setter.
     */
    public final SpConfig vipHelper;

    public UserInfoCallback(UserInfoViewModel userInfoViewModel, SpConfig spConfig) {
        this.viewModel = userInfoViewModel;
        this.vipHelper = spConfig;
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException iOException) {
        this.viewModel.cacheLiveData.postValue("");
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) throws IOException {
        String string = response.body().string();
        ResponseDataEntity responseDataEntity = x_2.parseResponse(string);
        // When the envelope is not normal no stored value changes, yet the body is still posted at
        // the end.
        if (responseDataEntity.isNormal) {
            UserInfoEntity userInfoEntity = new JsonParser().fromJson(UserInfoEntity.class, responseDataEntity.result);
            SpConfig.setSpUserVipType(userInfoEntity.vipType);
            UserManage.getUserBean().offRefund = userInfoEntity.offRefund;
            // The user bean is saved after each field, so a throw midway leaves the earlier fields
            // stored.
            UserManage.saveUserBean();
            UserManage.getUserBean().showReplaceVip = userInfoEntity.showReplaceVip;
            UserManage.saveUserBean();
            UserManage.setShutDownTip(userInfoEntity.show_shut_down_tip, userInfoEntity.shut_down_tip);
            this.vipHelper.setUserVip(userInfoEntity.isVip);
            String vipExpireTime = userInfoEntity.getVipExpireTime();
            String regTime = userInfoEntity.regTime;
            long currentTimeMillis = System.currentTimeMillis();
            // If either time string is empty, the expiry flag is not touched and keeps its
            // previous value.
            if (!TextUtils.isEmpty(vipExpireTime) && !TextUtils.isEmpty(regTime)) {
                // Both strings are parsed with this pattern in the device's default time zone; a
                // parse failure leaves the value at 0.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                long time = 0;
                try {
                    Date date = simpleDateFormat.parse(vipExpireTime);
                    time = date.getTime();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Long expireMillis = time;
                String regTime2 = userInfoEntity.regTime;
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                long timeMillis = 0;
                try {
                    Date date2 = simpleDateFormat2.parse(regTime2);
                    timeMillis = date2.getTime();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                Long regMillis = timeMillis;
                // The flag is reset first so a stale true does not survive. With expire 2000, reg
                // 1000 and now 3000 it becomes true. With now 1500, or with an unparsable expiry
                // giving 0, it stays false.
                UserManage.setHadOutVipTime(false);
                if (expireMillis > regMillis && currentTimeMillis > expireMillis) {
                    UserManage.setHadOutVipTime(true);
                }
            }
            UserManage.getUserBean().refundCount = userInfoEntity.refundCount;
            UserManage.saveUserBean();
            // Only an isNewUser of exactly 1 counts as new.
            UserManage.getUserBean().hadNewUser = userInfoEntity.isNewUser == 1;
            UserManage.saveUserBean();
            UserManage.getUserBean().userPoints = userInfoEntity.points;
            UserManage.saveUserBean();
            UserManage.getUserBean().isReportPayment = userInfoEntity.isReportPayment;
            UserManage.saveUserBean();
        }
        // Posted only after all store calls have returned.
        this.viewModel.cacheLiveData.postValue(string);
    }
}
