/*
 * Forwards the production list reply to the drawing view with productionType 1; an error arrives
 * as code -1 with a null list, and errors and code 0 replies are reported under portfolio.
 */
package com.belmevel.baselib.presenters;

import app.base.BaseHttpPresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.net.HttpResult;

import java.util.List;

public final class DrawingProductionCallback extends BaseHttpPresenter {
    public final DrawPicturePresenter presenter;
    /**
     * Set to 1 in the constructor and passed first on every onProductionResult call.
     */
    public final int productionType;
    public DrawingProductionCallback(DrawPicturePresenter presenter, Contact.DrawingProductionView view) {
        super(view);
        this.presenter = presenter;
        productionType = 1;
    }

    @Override
    public final void onSuccess(Object t) {
        HttpResult httpResult = (HttpResult) t;
        presenter.view11.onProductionResult(productionType, httpResult.code, httpResult.msg, (List) httpResult.result);
        if (httpResult.code == 0) {
            UserManage.reportRequestErrorWithExtra("portfolio", httpResult.msg, "&code=0");
        }
    }

    @Override
    public final void onError(String errorMsg) {
        presenter.view11.onProductionResult(productionType, -1, errorMsg, null);
        UserManage.reportRequestFailure("portfolio", errorMsg);
    }
}
