/*
 * Delivers the example type list to DrawPicturePresenter's view11 through onTopExampleType and
 * reports failures under "query_pre_type".
 */
package com.belmevel.baselib.presenters;

import app.base.BaseHttpPresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.net.HttpResult;

import java.util.List;

public final class TopExampleTypeCallback extends BaseHttpPresenter {
    public final DrawPicturePresenter presenter;

    public TopExampleTypeCallback(DrawPicturePresenter presenter, Contact.DrawingProductionView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onError(String errorMsg) {
        // Transport errors reach the view as code -1 with the error text and a null list.
        presenter.view11.onTopExampleType(-1, errorMsg, null);
        UserManage.reportRequestFailure("query_pre_type", errorMsg);
    }

    @Override
    public void onSuccess(Object o) {
        HttpResult result = (HttpResult) o;
        // The result is cast unchecked to a raw List, and every code reaches the view; code 0 is
        // also reported, with "&code=0".
        presenter.view11.onTopExampleType(result.code, result.msg, (List) result.result);

        if(result.code == 0){
            String extra = "&code=0";
            UserManage.reportRequestErrorWithExtra("query_pre_type", result.msg, extra);
        }
    }
}
