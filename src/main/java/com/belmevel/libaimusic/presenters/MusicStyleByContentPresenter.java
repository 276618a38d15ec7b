/*
 * Receives the response to a style-by-content request and forwards its code, result and message to
 * the view held by the given BeltaRaScriptPresenter. A failure is logged through UserManage and
 * forwarded as code -1 with a null result.
 */
package com.belmevel.libaimusic.presenters;

import com.belmevel.baselib.entities.beltara.BeltaRaRecStyleEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.net.HttpResult;

import app.base.BaseHttpPresenter;

public final class MusicStyleByContentPresenter extends BaseHttpPresenter {

    public final BeltaRaScriptPresenter presenter;

    /**
     * The view goes to the base class, but results are delivered through presenter.styleDataView.
     */
    public MusicStyleByContentPresenter(BeltaRaScriptPresenter presenter, Contact.BeltaRaStyleDataView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(Object obj) {
        HttpResult<BeltaRaRecStyleEntity> result = (HttpResult<BeltaRaRecStyleEntity>) obj;
        presenter.styleDataView.onMusicStyleByContentOnResult(result.code, result.result, result.msg);
    }

    @Override
    public final void onError(String msg) {
        UserManage.reportRequestFailure("getMusicStyleByContent", msg);
        presenter.styleDataView.onMusicStyleByContentOnResult(-1, null, msg);
    }
}
