/*
 * Maps the random incantation reply onto ResultCode values for the drawing view. Code 1 passes the
 * list as Success, and any other code sends NetworkError with no list. A request error sends
 * Failure. Non-1 codes and errors are reported under get_incantation.
 */
package com.belmevel.baselib.presenters;

import app.lorrotor.ResultCode;
import app.base.BaseHttpPresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.net.HttpResult;

import java.util.List;

public final class RandomInsCallback extends BaseHttpPresenter {
    public final DrawPicturePresenter presenter;

    public RandomInsCallback(DrawPicturePresenter presenter, Contact.DrawingProductionView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(Object t) {
        HttpResult result = (HttpResult) t;
        try {
            // A result that is not a List throws on this cast and is delivered as Failure with the
            // exception text.
            List data = (List) result.result;
            if (result.code == 1) {
                presenter.view11.onRandomInsResult(ResultCode.Success.code, result.msg, data);
            } else {
                presenter.view11.onRandomInsResult(ResultCode.NetworkError.code, result.msg, null);
                UserManage.reportRequestErrorWithExtra("get_incantation", result.msg, "&code=" + result.code);
            }
        } catch (Exception e) {
            presenter.view11.onRandomInsResult(ResultCode.Failure.code, e.toString(), null);
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(String errorMsg) {
        presenter.view11.onRandomInsResult(ResultCode.Failure.code, errorMsg, null);
        UserManage.reportRequestFailure("get_incantation", errorMsg);
    }
}
