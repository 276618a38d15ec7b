/*
 * Fetches the user info record from the getuserinfo endpoint and applies it to local user state.
 * The two refresh methods send the same form and run the same update sequence as UserInfoCallback.
 * They differ only in the number passed to postEnqueueSetDuration (3000 or 2000) and in which
 * LiveData receives the raw body: userInfoLiveData or retryLiveData. ResultForwardCallback and
 * UserInfoCallback fill infoLiveData and cacheLiveData. Observers get an empty string on failure,
 * otherwise the body, posted after the store updates.
 */
package com.belmevel.quatetor.viewmodel;

import android.text.TextUtils;

import androidx.activity.x_2;
import androidx.lifecycle.ViewModel;

import app.core.AppContext;
import app.json.JsonParser;

import com.belmevel.baselib.entities.ResponseDataEntity;
import com.belmevel.baselib.entities.UserInfoEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.baselib.utils.SpConfig;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

public final class UserInfoViewModel extends ViewModel {
    /**
     * Filled by ResultForwardCallback.
     */
    public final androidx.lifecycle.MutableLiveData<String> infoLiveData = new androidx.lifecycle.MutableLiveData<>();
    /**
     * Filled by UserInfoCallback.
     */
    public final androidx.lifecycle.MutableLiveData<String> cacheLiveData = new androidx.lifecycle.MutableLiveData<>();
    /**
     * Receives refreshUserInfo's outcome.
     */
    public final androidx.lifecycle.MutableLiveData<String> userInfoLiveData = new androidx.lifecycle.MutableLiveData<>();
    /**
     * Receives refreshUserInfoQuick's outcome.
     */
    public final androidx.lifecycle.MutableLiveData<String> retryLiveData = new androidx.lifecycle.MutableLiveData<>();

    /**
     * The attribution param and the SpConfig instance are taken on the calling thread at call
     * time, and the anonymous callback captures both.
     */
    public final void refreshUserInfo() {
        String param = AttributionHelper.getAcsParam(AppContext.getCurrentActivity());
        SpConfig vipHelper = SpConfig.getInstance();
        // The form carries param and appCode; the 3000L first argument is the only request
        // difference from refreshUserInfoQuick.
        DataService.postEnqueueSetDuration(3000L, new FormBody.Builder().add("param", param).add("appCode", "quatetor").build(), "https://server.example/papp/getuserinfo", new Callback() {
            @Override // okhttp3.Callback
            public final void onFailure(Call call, IOException e) {
                // A failure posts an empty string and changes no stored value.
                UserInfoViewModel.this.userInfoLiveData.postValue("");
            }

            @Override // okhttp3.Callback
            public final void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                // isNormal decides whether stored user state is updated; the body is posted either
                // way.
                ResponseDataEntity responseDataEntity = x_2.parseResponse(string);
                if (responseDataEntity.isNormal) {
                    UserInfoEntity userInfoEntity = new JsonParser().fromJson(UserInfoEntity.class, responseDataEntity.result);
                    SpConfig.setSpUserVipType(userInfoEntity.vipType);
                    UserManage.getUserBean().offRefund = userInfoEntity.offRefund;
                    // Each field assignment is followed by a save, so fields set before a throw
                    // stay stored.
                    UserManage.saveUserBean();
                    UserManage.getUserBean().showReplaceVip = userInfoEntity.showReplaceVip;
                    UserManage.saveUserBean();
                    UserManage.setShutDownTip(userInfoEntity.show_shut_down_tip, userInfoEntity.shut_down_tip);
                    // The VIP flag goes through the captured instance, while the VIP type above
                    // uses a static setter.
                    vipHelper.setUserVip(userInfoEntity.isVip);
                    String vipExpireTime = userInfoEntity.getVipExpireTime();
                    String regTime = userInfoEntity.regTime;
                    long currentTimeMillis = System.currentTimeMillis();
                    // Both time strings must be non-empty; otherwise the expired flag keeps
                    // whatever value an earlier call left.
                    if (!TextUtils.isEmpty(vipExpireTime) && !TextUtils.isEmpty(regTime)) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        long time = 0;
                        try {
                            // Parsed as yyyy-MM-dd HH:mm:ss in the device's default time zone; a
                            // ParseException is printed and time stays 0.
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
                        // The flag is reset before the check. Expire 5000, reg 1000 and now 6000
                        // set it true, while now 4000 leaves it false. A failed expiry parse gives
                        // 0, which is not above any registration time after the epoch, so the flag
                        // stays false.
                        UserManage.setHadOutVipTime(false);
                        if (expireMillis > regMillis && currentTimeMillis > expireMillis) {
                            UserManage.setHadOutVipTime(true);
                        }
                    }
                    UserManage.getUserBean().refundCount = userInfoEntity.refundCount;
                    UserManage.saveUserBean();
                    // Only isNewUser equal to 1 marks a new user.
                    UserManage.getUserBean().hadNewUser = userInfoEntity.isNewUser == 1;
                    UserManage.saveUserBean();
                    UserManage.getUserBean().userPoints = userInfoEntity.points;
                    UserManage.saveUserBean();
                    UserManage.getUserBean().isReportPayment = userInfoEntity.isReportPayment;
                    UserManage.saveUserBean();
                }
                // Posted after every store call, and also when isNormal was false and nothing was
                // stored.
                UserInfoViewModel.this.userInfoLiveData.postValue(string);
            }
        });
    }

    /**
     * Same as refreshUserInfo except for the 2000L argument and posting to retryLiveData.
     */
    public final void refreshUserInfoQuick() {
        String param = AttributionHelper.getAcsParam(AppContext.getCurrentActivity());
        SpConfig vipHelper = SpConfig.getInstance();
        DataService.postEnqueueSetDuration(2000L, new FormBody.Builder().add("param", param).add("appCode", "quatetor").build(), "https://server.example/papp/getuserinfo", new Callback() {
            @Override // okhttp3.Callback
            public final void onFailure(Call call, IOException e) {
                // Failure posts an empty string to retryLiveData only.
                UserInfoViewModel.this.retryLiveData.postValue("");
            }

            @Override // okhttp3.Callback
            public final void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                ResponseDataEntity responseDataEntity = x_2.parseResponse(string);
                // This update sequence also appears in refreshUserInfo and UserInfoCallback, and
                // each copy must be edited separately.
                if (responseDataEntity.isNormal) {
                    UserInfoEntity userInfoEntity = new JsonParser().fromJson(UserInfoEntity.class, responseDataEntity.result);
                    SpConfig.setSpUserVipType(userInfoEntity.vipType);
                    UserManage.getUserBean().offRefund = userInfoEntity.offRefund;
                    UserManage.saveUserBean();
                    UserManage.getUserBean().showReplaceVip = userInfoEntity.showReplaceVip;
                    UserManage.saveUserBean();
                    UserManage.setShutDownTip(userInfoEntity.show_shut_down_tip, userInfoEntity.shut_down_tip);
                    vipHelper.setUserVip(userInfoEntity.isVip);
                    String vipExpireTime = userInfoEntity.getVipExpireTime();
                    String regTime = userInfoEntity.regTime;
                    long currentTimeMillis = System.currentTimeMillis();
                    if (!TextUtils.isEmpty(vipExpireTime) && !TextUtils.isEmpty(regTime)) {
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
                        // Same reset-then-set rule: the flag is true only when expiry is after
                        // registration and now is past expiry.
                        UserManage.setHadOutVipTime(false);
                        if (expireMillis > regMillis && currentTimeMillis > expireMillis) {
                            UserManage.setHadOutVipTime(true);
                        }
                    }
                    UserManage.getUserBean().refundCount = userInfoEntity.refundCount;
                    UserManage.saveUserBean();
                    // As elsewhere, only the value 1 sets hadNewUser.
                    UserManage.getUserBean().hadNewUser = userInfoEntity.isNewUser == 1;
                    UserManage.saveUserBean();
                    UserManage.getUserBean().userPoints = userInfoEntity.points;
                    UserManage.saveUserBean();
                    UserManage.getUserBean().isReportPayment = userInfoEntity.isReportPayment;
                    UserManage.saveUserBean();
                }
                // The body is posted whether or not isNormal held.
                UserInfoViewModel.this.retryLiveData.postValue(string);
            }
        });
    }
}
