package com.belmevel.quatetor.ui;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.utils.NetworkUtils;

import app.AppContext;

public final class SaveVideoCallback implements Contact.SaveVideoToLocationCallBack {

    @Override
    public void onSaveResult(int state, String msg) {
        // Only state 1 is success. Any other state shows the failure toast and reports the code
        // with a URL-encoded message.
        if (state == 1) {
            AppContext.getCurrentActivity().runOnUiThread(new SaveSuccessToast());
        } else {
            AppContext.getCurrentActivity().runOnUiThread(new SaveFailToast());
            UserManage.reportLogWithParam(AppContext.appContextDir, "saveFail", "&code=" + state + "&msg=" + NetworkUtils.urlEncode(msg) + "&way=videoPlay");
        }
    }
}
