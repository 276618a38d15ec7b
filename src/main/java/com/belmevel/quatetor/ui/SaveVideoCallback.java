/*
 * Receives the album save result from NetworkUtils.saveVideoToAlbum: code 1 shows the saved toast;
 * any other code shows the failure toast and logs it.
 */
package com.belmevel.quatetor.ui;

import app.text.TextBuilder;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.utils.NetworkUtils;
import app.core.AppContext;

/**
 * 保存视频结果回调
 */
public final class SaveVideoCallback implements Contact.SaveVideoToLocationCallBack {

    @Override
    public final void onSaveResult(int resultCode, String msg) {
        // The failure log carries the code, the URL-encoded message and way=videoPlay.
        if (resultCode == 1) {
            AppContext.getCurrentActivity().runOnUiThread(new ShowSavedToast());
        } else {
            AppContext.getCurrentActivity().runOnUiThread(new ShowSaveFailedToast());
            //埋点
            UserManage.reportLogWithParam(AppContext.context, "saveFail", TextBuilder.startWith("&code=", resultCode, "&msg=").append(NetworkUtils.urlEncode(msg)).append("&way=videoPlay").toString());
        }
    }
}
