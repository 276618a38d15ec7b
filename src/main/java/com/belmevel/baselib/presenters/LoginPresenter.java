package com.belmevel.baselib.presenters;

import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.utils.SpConfig;

public final class LoginPresenter extends UserInfoPresenter {
    public final Contact.LoginDataView view16;

    public LoginPresenter(Contact.LoginDataView view) {
        super(view);
        this.view16 = view;
        // Called only for its side effect; the returned instance is not kept.
        SpConfig.getInstance();
    }
}
