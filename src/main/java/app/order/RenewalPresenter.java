/*
 * Adds a renewal request to OrderPresenter. renew signs the user code and current time, sends them
 * with the renew flag and attribution parameter through DataService, and reports the outcome to
 * the RenewalResultDataView under the order_refund tag.
 */
package app.order;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.net.HttpResult;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.baselib.utils.PipeJoiner;

import app.base.BaseHttpPresenter;
import app.core.AppContext;

public class RenewalPresenter extends OrderPresenter {
    public final Contact.RenewalResultDataView renewalView;

    public RenewalPresenter(Contact.RenewalResultDataView renewalView) {
        super(renewalView);
        this.renewalView = renewalView;
    }

    public void renew(final boolean isRenew) {
        String userId = UserManage.getUserCode();
        long currentTimeMillis = System.currentTimeMillis();
        String salt = "YOUR_SIGN_SALT";
        // The timestamp is read once above, then both folded into sign and sent as its own
        // argument, so the two always match.
        String sign = PipeJoiner.getInstance().joinPipe(
                userId,
                String.valueOf(currentTimeMillis),
                salt
        );
        AppContext.getCurrentActivity();
        String acsParam = AttributionHelper.getAcsParam();

        subscribeObservable(DataService.getInstanceSingleDebug()
                .renewal("quatetor", isRenew ? 1 : 0, acsParam, currentTimeMillis, sign), new BaseHttpPresenter(renewalView) {
            @Override
            public void onSuccess(Object object) {
                HttpResult httpResult = (HttpResult) object;
                renewalView.onRenewalResult(httpResult.msg, httpResult.code, isRenew);
                if (httpResult.code == 0) {
                    UserManage.reportRequestErrorWithExtra("order_refund", httpResult.msg, "&code=0");
                }
            }

            @Override
            public void onRequestError(String msg) {
                // A transport error reaches the view as code 0 with the error text, the same code
                // value a server response with code 0 delivers.
                renewalView.onRenewalResult(msg, 0, isRenew);
                UserManage.reportRequestFailure("order_refund", msg);
            }
        });
    }
}
