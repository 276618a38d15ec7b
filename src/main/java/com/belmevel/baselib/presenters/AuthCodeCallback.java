/*
 * Delivers the result of LoginPresenter's auth code request to onVerifyCodeResult, message first
 * and code second, and reports failures under "getauthcode".
 */
package com.belmevel.baselib.presenters;

import app.base.BaseHttpPresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.net.HttpResult;

public final class AuthCodeCallback extends BaseHttpPresenter {
    public final LoginPresenter presenter;

    public AuthCodeCallback(LoginPresenter presenter, Contact.LoginDataView view) {
        super(view);
        this.presenter = presenter;
    }

    /**
     * A transport error reaches the view as code 0, the same code onSuccess also reports as an
     * error.
     */
    @Override
    public void onError(String errorMsg) {
        presenter.view16.onVerifyCodeResult(errorMsg, 0);
        UserManage.reportRequestFailure("getauthcode", errorMsg);
    }

    @Override
    public void onSuccess(Object o) {
        HttpResult<String> result = (HttpResult<String>) o;
        // The view sees every code; only code 0 is also reported, with "&code=0" appended.
        presenter.view16.onVerifyCodeResult(result.msg, result.code);
        if(result.code == 0){
            String extra = "&code=0";
            UserManage.reportRequestErrorWithExtra("getauthcode", result.msg, extra);
        }
    }
}
