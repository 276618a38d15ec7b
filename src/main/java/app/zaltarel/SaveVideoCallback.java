/*
 * Handles the result of saving a video locally. Code 1 posts the success toast to the UI thread.
 * Any other code posts the failure toast and reports a "saveFail" log whose parameters are
 * "&code=", the code, "&msg=" and the URL-encoded message, for example code 0 yields
 * "&code=0&msg=" followed by the encoded text.
 */
package app.zaltarel;

import app.text.TextBuilder;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.utils.NetworkUtils;
import app.core.AppContext;

public final class SaveVideoCallback implements Contact.SaveVideoToLocationCallBack {
    @Override
    public void onSaveResult(int code, String message) {
        if (code == 1) {
            AppContext.getCurrentActivity().runOnUiThread(new SaveSuccessToast());
        } else {
            AppContext.getCurrentActivity().runOnUiThread(new SaveFailToast());
            String params = TextBuilder.startBuilder("&code=", code, "&msg=").append(NetworkUtils.encodeParam(message)).toString();
            UserManage.reportLogWithParam(AppContext.context, "saveFail", params);
        }
    }
}
