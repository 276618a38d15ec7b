/*
 * HTTP callback that, on success, stamps the stored user bean's signGivePointsTimeMillis with the
 * current time and persists it. Errors are only logged and leave the timestamp unchanged.
 */
package com.belmevel.baselib.utils;

import android.util.Log;

import app.http.HttpRequest;
import com.belmevel.baselib.manager.UserBean;
import com.belmevel.baselib.manager.UserManage;

public final class SignGivePointsCallback implements HttpRequest.HttpCallback {

    @Override
    public void onSuccess(String pevtreport) {
        Log.d("applog","signGivePoints="+pevtreport);
        UserBean userBean=UserManage.getUserBean();
        userBean.signGivePointsTimeMillis=System.currentTimeMillis();
        // Saving after the assignment is what keeps the new time beyond memory.
        UserManage.saveUserBean();
    }

    @Override
    public void onError(int code, String msg) {
        Log.d("applog","signGivePoints_onRequestError1_code="+code+",msg="+msg);

    }
}
