/*
 * Handles the storyboard list reply: a success hands code, list and message to the view, and an
 * error sends code -1 with a null list; code 0 replies and failed requests are also reported under
 * storyboard_list.
 */
package com.belmevel.baselib.presenters;

import app.base.BaseHttpPresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.net.HttpResult;

import java.util.List;

public final class AiFrameListCallback extends BaseHttpPresenter {
    public final Contact.AiFrameListDataView view;

    /**
     * baseView goes to the base callback while view receives the results; AiFrameListPresenter
     * passes the same object for both.
     */
    public AiFrameListCallback(Contact.AiFrameListDataView baseView, Contact.AiFrameListDataView view) {
        super(baseView);
        this.view = view;
    }

    @Override
    public final void onSuccess(Object t) {
        HttpResult result = (HttpResult) t;
        List data = (List) result.result;
        int code = result.code;
        view.onAiFrameListResult(code, data, result.msg);
        if (code == 0) {
            UserManage.reportRequestErrorWithExtra("storyboard_list", result.msg, "&code=" + 0);
        }
    }

    @Override
    public final void onError(String errorMsg) {
        view.onAiFrameListResult(-1, null, errorMsg);
        UserManage.reportRequestFailure("storyboard_list", errorMsg);
    }

}
