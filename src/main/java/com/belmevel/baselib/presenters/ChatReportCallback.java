/*
 * Receives the response to reportChatRefuse; onSuccess only casts the result and onError does
 * nothing, so the outcome has no effect.
 */
package com.belmevel.baselib.presenters;

import app.base.BaseHttpPresenter;
import app.base.BaseView;
import com.belmevel.baselib.net.HttpResult;

public final class ChatReportCallback extends BaseHttpPresenter {
    public ChatReportCallback(BaseView view1) {
        super(view1);
    }

    @Override
    public void onSuccess(Object o) {
        HttpResult<String> result = (HttpResult<String>) o;

    }

    @Override
    public void onError(String msg) {
    }
}
