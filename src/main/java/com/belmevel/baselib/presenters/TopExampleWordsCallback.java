/*
 * Delivers example prompt words to DrawPicturePresenter's view11 through onPreWordsResult, always
 * with 3 as the first argument. The single PictureExampleResultBean is wrapped in a list, and
 * failures are reported under "query_pre_words".
 */
package com.belmevel.baselib.presenters;

import app.base.BaseHttpPresenter;
import com.belmevel.baselib.entities.PictureExampleResultBean;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.net.HttpResult;

import java.util.ArrayList;

public final class TopExampleWordsCallback extends BaseHttpPresenter {
    public final DrawPicturePresenter presenter;

    public TopExampleWordsCallback(DrawPicturePresenter presenter, Contact.DrawingProductionView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onError(String errorMsg) {
        // Errors use code -1 and a null list.
        presenter.view11.onPreWordsResult(3, -1, errorMsg, null);
        UserManage.reportRequestFailure("query_pre_words", errorMsg);
    }

    @Override
    public void onSuccess(Object o) {
        HttpResult<PictureExampleResultBean> result = (HttpResult<PictureExampleResultBean>) o;
        ArrayList<PictureExampleResultBean> data = new ArrayList<>();
        // ArrayList accepts null, so a missing result still gives a one-element list holding null.
        data.add(result.result);
        presenter.view11.onPreWordsResult(3, result.code, result.msg, data);
        // Reported after the view call, and only for code 0.
        if(result.code == 0){
            String extra = "&code=0";
            UserManage.reportRequestErrorWithExtra("query_pre_words", result.msg, extra);
        }
    }
}
