/*
 * Handles the subscription-data response for SubscribeDataPresenter. It forwards code, entity and
 * message to the presenter's subscribeView, and reports code 0 and transport errors under the
 * subscribe_data tag.
 */
package app.order;

import com.belmevel.baselib.entities.QuateTorSubscribeSetEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.net.HttpResult;

import app.lorrotor.ResultCode;
import app.base.BaseHttpPresenter;

public final class SubscribeDataCallback extends BaseHttpPresenter {
    public final SubscribeDataPresenter presenter;
    /**
     * The view passed to super goes to the base class, while results themselves go to
     * presenter.subscribeView.
     */
    public SubscribeDataCallback(SubscribeDataPresenter presenter, Contact.SubscribeDataView subscribeView) {
        super(subscribeView);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object object) {
        HttpResult httpResult = (HttpResult) object;
        int result = httpResult.code;
        // Code 0 gives the view a null entity; only nonzero codes pass the result cast to
        // QuateTorSubscribeSetEntity.
        if (result == 0) {
            presenter.subscribeView.onSubscribeDataResult(0, null, httpResult.msg);
            UserManage.reportRequestErrorWithExtra("subscribe_data", httpResult.msg, "&code=0");
        } else {
            presenter.subscribeView.onSubscribeDataResult(result, (QuateTorSubscribeSetEntity) httpResult.result, httpResult.msg);
        }
    }

    @Override
    public void onRequestError(String msg) {
        // Transport errors give the view ResultCode.NetworkError's code and a null entity, and are
        // then reported with the error text.
        presenter.subscribeView.onSubscribeDataResult(ResultCode.NetworkError.code, null, msg);
        UserManage.reportRequestFailure("subscribe_data", msg);
    }
}
