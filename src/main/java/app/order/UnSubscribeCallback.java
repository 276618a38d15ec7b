/*
 * Handles the unsubscribe response for SubscribeDataPresenter, passing msg and code to the
 * presenter's subscribeView and reporting under the unsignagreement tag.
 */
package app.order;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.net.HttpResult;

import app.base.BaseHttpPresenter;

public final class UnSubscribeCallback extends BaseHttpPresenter {
    public final SubscribeDataPresenter presenter;
    public UnSubscribeCallback(SubscribeDataPresenter presenter, Contact.SubscribeDataView presenter1) {
        super(presenter1);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object object) {
        HttpResult httpResult = (HttpResult) object;
        presenter.subscribeView.onUnSubscribeResult(httpResult.msg, httpResult.code);
        // Only code 0 is reported, with its msg and &code=0.
        if (httpResult.code == 0) {
            UserManage.reportRequestErrorWithExtra("unsignagreement", httpResult.msg, "&code=0");
        }
    }

    @Override
    public void onRequestError(String msg) {
        // A transport error reaches the view as code 0 with the error text before being reported.
        presenter.subscribeView.onUnSubscribeResult(msg, 0);
        UserManage.reportRequestFailure("unsignagreement", msg);
    }
}
