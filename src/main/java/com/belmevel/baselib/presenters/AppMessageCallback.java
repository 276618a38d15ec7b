/*
 * Handles the user tip list response for AppMessagePresenter, reading its view14 field and passing
 * code, list and message to onAppMessageResult. A transport error and a response with code 0 both
 * give the view code 0 without a list, and both are reported under "usertiplist".
 */
package com.belmevel.baselib.presenters;

import app.base.BaseHttpPresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.net.HttpResult;

import java.util.List;

public final class AppMessageCallback extends BaseHttpPresenter {
    public final AppMessagePresenter presenter;

    public AppMessageCallback(AppMessagePresenter presenter, Contact.AppMessageDataView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onError(String errorMsg) {
        presenter.view14.onAppMessageResult(0, null, errorMsg);
        UserManage.reportRequestFailure("usertiplist", errorMsg);
    }

    @Override
    public void onSuccess(Object o) {
        HttpResult result = (HttpResult) o;
        int code = result.code;
        // Code 0 drops any list and is reported; every other code forwards result.result as a raw
        // List.
        if (code == 0) {
            presenter.view14.onAppMessageResult(code, null, result.msg);
            String extra = "&code=0";
            UserManage.reportRequestErrorWithExtra("usertiplist", result.msg, extra);
        } else {
            presenter.view14.onAppMessageResult(code, (List) result.result, result.msg);
        }
    }
}
