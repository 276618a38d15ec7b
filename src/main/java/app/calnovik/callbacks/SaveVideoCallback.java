/*
 * Receives the result of saving a video for the play activity and always hides the loading
 * indicator first. Code 1 shows the success toast on the UI thread. Any other code shows the
 * failure toast and reports a saveFail log that carries the code and the encoded message.
 */
package app.calnovik.callbacks;

import com.privatro.libaipicsing.ui.CalnoVikPlayActivity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.utils.NetworkUtils;

import app.core.AppContext;

import app.text.TextBuilder;

public final class SaveVideoCallback implements Contact.SaveVideoToLocationCallBack {
    public final CalnoVikPlayActivity activity;

    public SaveVideoCallback(CalnoVikPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSaveResult(int code, String str) {
        this.activity.hideLoading();
        if (code == 1) {
            AppContext.getCurrentActivity().runOnUiThread(new SaveSuccessToast());
        } else {
            AppContext.getCurrentActivity().runOnUiThread(new SaveFailToast());
            UserManage.reportLogWithParam(AppContext.context, "saveFail",
                    TextBuilder.of("&code=", code, "&msg=").append(NetworkUtils.encode(str)).toString());
        }
    }
}
