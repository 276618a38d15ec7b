/*
 * Reports the outcome of the refund-reason request under the logrefundreason tag without notifying
 * any view. A success response with code 0 is logged with its msg and &code=0, and a transport
 * error is logged with its message.
 */
package app.order;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.HttpResult;

import app.base.BaseHttpPresenter;
import app.base.BaseView;

public final class RefundReasonCallback extends BaseHttpPresenter {
    public RefundReasonCallback(BaseView callback, String activityCode) {
        super(callback);
    }

    @Override
    public void onSuccess(Object object) {
        HttpResult httpResult = (HttpResult) object;
        String msg = httpResult.msg;
        int code = httpResult.code;
        // Nonzero codes are not reported.
        if (code == 0) {
            UserManage.reportRequestErrorWithExtra("logrefundreason", msg, "&code=0");
        }
    }

    @Override
    public void onRequestError(String msg) {
        UserManage.reportRequestFailure("logrefundreason", msg);
    }
}
