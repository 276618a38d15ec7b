/*
 * Completes a request without acting on its outcome: errors are dropped and the success callback
 * only casts the response, so nothing reaches the view.
 */
package com.belmevel.baselib.presenters;

import app.base.BaseHttpPresenter;
import app.base.BaseView;
import com.belmevel.baselib.net.HttpResult;

public final class IgnoreResultCallback extends BaseHttpPresenter {
    public IgnoreResultCallback(BaseView callback) {
        super(callback);
    }

    @Override
    public void onError(String errorMsg) {

    }

    @Override
    public void onSuccess(Object o) {
        HttpResult result = (HttpResult) o;
    }
}
