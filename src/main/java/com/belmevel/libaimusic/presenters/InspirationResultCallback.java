package com.belmevel.libaimusic.presenters;

import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.beltara.BeltaRaInspirationEntity;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.net.HttpResult;

import java.util.List;

import app.base.BaseHttpPresenter;
import app.base.BaseView;

/**
 * The music inspiration list from the server. A usable list replaces the page's built-in one;
 * otherwise the built-in list stays and only the loading state ends.
 */
public final class InspirationResultCallback extends BaseHttpPresenter<Object> {
    public final BasePresenter presenter;
    public final Contact.BeltaRaInspirationDataView view;
    /** true for the song set, false for the instrumental set. */
    public final boolean start;

    public InspirationResultCallback(BasePresenter presenter, Contact.BeltaRaInspirationDataView view, boolean start, BaseView callback) {
        super(callback);
        this.presenter = presenter;
        this.view = view;
        this.start = start;
    }

    @Override
    public void onRequestError(String msg) {
        view.hideLoading();
    }

    @Override
    public void onSuccess(Object data) {
        HttpResult<List<BeltaRaInspirationEntity>> result = (HttpResult<List<BeltaRaInspirationEntity>>) data;
        if (result.code == 1 && result.result != null && !result.result.isEmpty()) {
            view.onMusicInspirationResult(result.code, result.result, result.msg);
        } else {
            view.hideLoading();
        }
    }
}
