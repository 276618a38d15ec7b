/*
 * Handles the sign-in code check for LoginPresenter. It hides view16's loading indicator, passes
 * the message and code to onLoginResult, and records a masked form of the phone number. Code 0 and
 * transport errors are reported under "checkcode".
 */
package com.belmevel.baselib.presenters;

import app.base.BaseHttpPresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.net.HttpResult;

public final class VerifyCodeCheckCallback extends BaseHttpPresenter {
    public final LoginPresenter presenter;
    /**
     * The number the code was sent to, kept so onSuccess can mask it.
     */
    public final String phone;


    public VerifyCodeCheckCallback(LoginPresenter presenter, Contact.LoginDataView view, String phone) {
        super(view);
        this.presenter = presenter;
        this.phone = phone;
    }

    /**
     * Loading is hidden first, then the view gets code 0 with the error text.
     */
    @Override
    public void onError(String errorMsg) {
        presenter.view16.hideLoading();
        presenter.view16.onLoginResult(errorMsg, 0);
        UserManage.reportRequestFailure("checkcode", errorMsg);
    }

    @Override
    public void onSuccess(Object o) {
        HttpResult<String> result = (HttpResult<String>) o;
        presenter.view16.hideLoading();
        presenter.view16.onLoginResult(result.msg, result.code);

        // Runs for every code. It keeps the first three characters, adds four asterisks, then
        // keeps everything from index 7, so "12345678901" becomes "123****8901". A null number or
        // one shorter than seven characters throws; the exception is caught and printed, and
        // nothing is recorded.
        try {
            StringBuilder tmpPhoneStr = new StringBuilder();
            tmpPhoneStr.append(phone, 0, 3);
            tmpPhoneStr.append("****");
            tmpPhoneStr.append(phone.substring(7));
            UserManage.recordCollect(UserManage.phoneLabel, tmpPhoneStr.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result.code == 0) {
            String extra = "&code=0";
            UserManage.reportRequestErrorWithExtra("checkcode", result.msg, extra);
        }
    }
}
