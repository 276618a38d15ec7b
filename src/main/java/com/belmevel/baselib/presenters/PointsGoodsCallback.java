/*
 * Turns the points-goods list response into one onPointsGoodsResult call on the presenter's
 * payView. Whenever the server supplies no config, it uses a fallback PayChannelConfig(0, 1, 1).
 */
package com.belmevel.baselib.presenters;

import app.base.BaseHttpPresenter;

import com.belmevel.baselib.entities.PayChannelConfig;
import com.belmevel.baselib.entities.PointsGoodsListResult;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.net.HttpResult;

public final class PointsGoodsCallback extends BaseHttpPresenter {
    public final PayPointsPresenter presenter;

    public PointsGoodsCallback(PayPointsPresenter presenter, Contact.PayPointsDataView view) {
        super(view);
        this.presenter = presenter;

    }

    @Override
    public void onError(String msg) {
        // Request errors give code 0 with no list and are reported under "pointslistgoodsinfo".
        presenter.payView.onPointsGoodsResult(0, null, new PayChannelConfig(0, 1, 1), msg);
        UserManage.reportRequestFailure("pointslistgoodsinfo", msg);
    }

    @Override
    public void onSuccess(Object o) {
        HttpResult<PointsGoodsListResult> result = (HttpResult<PointsGoodsListResult>) o;
        int code = result.code;
        // Code 0 is the error code; any other value, such as 1, is treated as success.
        if (code == 0) {
            presenter.payView.onPointsGoodsResult(code, null, new PayChannelConfig(0, 1, 1), result.msg);
            UserManage.reportRequestErrorWithExtra("pointslistgoodsinfo", result.msg, "&code=" + code);
        } else {
            PointsGoodsListResult goodsListResult = result.result;
            // A success code with no result is changed to 0, so the view sees a failure, but
            // nothing is reported.
            if (goodsListResult == null) {
                presenter.payView.onPointsGoodsResult(0, null, new PayChannelConfig(0, 1, 1), result.msg);
            } else {
                PayChannelConfig payChannelConfig = goodsListResult.getPayChannelConfig();
                // The server's own code, list and pay channel config are passed on unchanged.
                presenter.payView.onPointsGoodsResult(code, goodsListResult.list, payChannelConfig, result.msg);
            }
        }
    }
}
