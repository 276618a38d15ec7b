/*
 * Marks the tips as read once the server answers: any success, whatever its code, sets hadReadTips
 * and saves the user bean. An error leaves the flag unchanged, and no view is attached because the
 * constructor passes null.
 */
package com.belmevel.baselib.presenters;

import app.base.BaseHttpPresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.HttpResult;

public final class TipsReadCallback extends BaseHttpPresenter {
    public TipsReadCallback() {
        super(null);
    }

    @Override
    public void onError(String errorMsg) {
        // reaction not handled
    }

    @Override
    public void onSuccess(Object o) {
        HttpResult<String> result = (HttpResult<String>) o;
        UserManage.getUserBean().hadReadTips = true;
        UserManage.saveUserBean();
    }
}
