package com.belmevel.baselib.presenters;

import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.baselib.utils.SpConfig;

public final class LoginPresenter extends UserInfoPresenter {
    public final Contact.LoginDataView view16;

    public LoginPresenter(Contact.LoginDataView view) {
        super(view);
        this.view16 = view;
        // Called only for its side effect; the returned instance is not kept.
        SpConfig.getInstance();
    }

    /** Sends the sign-in code to phone; AuthCodeCallback tells the view. */
    public final void getAuthCode(String phone) {
        subscribeObservable(DataService.getInstance().getAuthCode("quatetor", phone, AttributionHelper.getAcsParam()), new AuthCodeCallback(this, view16));
    }

    /** Signs in with the code sent to phone; VerifyCodeCheckCallback tells the view. */
    public final void checkCode(String phone, String code) {
        view16.showLoading();
        subscribeObservable(DataService.getInstance().checkCode("quatetor", phone, code, AttributionHelper.getAcsParam()), new VerifyCodeCheckCallback(this, view16, phone));
    }
}
