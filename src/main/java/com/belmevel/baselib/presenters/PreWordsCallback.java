/*
 * Forwards the prompt words reply to the drawing view's onPreWordsResult with wordsType 2; errors
 * become code -1 with a null list, and errors and code 0 replies are reported under
 * query_pre_words.
 */
package com.belmevel.baselib.presenters;

import app.base.BaseHttpPresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.net.HttpResult;

import java.util.List;

public final class PreWordsCallback extends BaseHttpPresenter {
    public final DrawPicturePresenter presenter;
    /**
     * Set to 2 in the constructor and passed first on every onPreWordsResult call.
     */
    public final int wordsType;
    public PreWordsCallback(DrawPicturePresenter presenter, Contact.DrawingProductionView view) {
        super(view);
        this.presenter = presenter;
        wordsType = 2;
    }

    @Override
    public final void onSuccess(Object t) {
        HttpResult httpResult = (HttpResult) t;
        presenter.view11.onPreWordsResult(wordsType, httpResult.code, httpResult.msg, (List) httpResult.result);
        if (httpResult.code == 0) {
            UserManage.reportRequestErrorWithExtra("query_pre_words", httpResult.msg, "&code=0");
        }
    }

    @Override
    public final void onError(String errorMsg) {
        presenter.view11.onPreWordsResult(wordsType, -1, errorMsg, null);
        UserManage.reportRequestFailure("query_pre_words", errorMsg);
    }
}
