/*
 * Handles the result of saving a video to the device for QuateTorManageFragment. The loading
 * indicator is hidden first. Code 1 then shows a success toast, and any other code shows a failure
 * toast and reports a "saveFail" log carrying the code and the encoded message.
 */
package com.belmevel.quatetor.ui.fragments;

import app.text.TextBuilder;
import app.core.AppContext;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.utils.NetworkUtils;

public final class VideoSaveCallback implements Contact.SaveVideoToLocationCallBack {
    public final QuateTorManageFragment owner;

    public VideoSaveCallback(QuateTorManageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSaveResult(int code, String message) {
        owner.hideLoading();
        if (code == 1) {
            // Both toasts are posted through the current activity's runOnUiThread, so they are
            // shown on the UI thread whichever thread delivers the result.
            AppContext.getCurrentActivity().runOnUiThread(new SaveSuccessToastRunnable());
        } else {
            AppContext.getCurrentActivity().runOnUiThread(new SaveFailToastRunnable());
            // The log parameters are built from "&code=", the code, "&msg=" and the URL-encoded
            // message; for example, code 2 with message "x" carries 2 and the encoded "x".
            UserManage.reportLogWithParam(
                    AppContext.context,
                    "saveFail",
                    TextBuilder.startWithCode("&code=", code, "&msg=")
                            .append(NetworkUtils.encode(message))
                            .toString()
            );
        }
    }
}
