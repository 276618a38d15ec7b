/*
 * Loads points usage records for a type and drops calls while one is in flight; both callbacks
 * clear the requesting flag so the next call can go out.
 */
package com.belmevel.baselib.presenters;

import app.base.BaseHttpPresenter;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.net.HttpResult;
import com.belmevel.baselib.utils.AttributionHelper;
import app.core.AppContext;

import java.util.List;

/**
 * 积分流水记录
 */
public final class PointsRecordPresenter extends BasePresenter {
    public boolean requesting = false;
    public final Contact.PointDataView view6;
    public PointsRecordPresenter(Contact.PointDataView view) {
        super(view);
        this.view6 = view;
    }

    /**
     * 获取积分的使用记录，请求进行中时忽略重复调用
     */
    public final void queryPointsHistory(final String type) {
        // The flag is set before subscribing, so a second call made before the reply returns does
        // nothing.
        if (requesting) {
            return;
        }
        requesting = true;

        AppContext.getCurrentActivity();
        String acsParam = AttributionHelper.getAcsParam();
        // The request goes through the debug DataService instance with a fixed "10" argument.
        subscribeObservable(DataService.getInstanceDebug().getPointsHistoryData("quatetor", acsParam, type, "10"), new BaseHttpPresenter(view6) {
            @Override
            public final void onSuccess(Object t) {
                HttpResult result = (HttpResult) t;
                requesting = false;
                List data = (List) result.result;
                int code = result.code;
                // The last argument is true only for type "0", so type "1" passes false.
                view6.onPointsRecordResult(code, data, result.msg, type.equals("0"));
                if (result.code == 0) {
                    UserManage.reportRequestErrorWithExtra("points_use_record", result.msg, "&code=0");
                }
            }

            @Override
            public final void onError(String errorMsg) {
                requesting = false;
                // Errors send code -1, a null list and true as the last flag whatever the type.
                view6.onPointsRecordResult(-1, null, errorMsg, true);
                UserManage.reportRequestFailure("points_use_record", errorMsg);
            }
        });
    }

}
