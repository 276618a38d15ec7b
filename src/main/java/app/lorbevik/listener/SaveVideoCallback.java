/*
 * Receives the outcome of saving a video locally and first hides the play activity's loading
 * indicator. On code 1 it posts a success toast to the current activity's UI thread. On any other
 * code it posts a failure toast and reports a saveFail log carrying the code and the encoded
 * message.
 */
package app.lorbevik.listener;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.libaibless.ui.LorbeVikPlayActivity;

import app.core.AppContext;

public class SaveVideoCallback implements Contact.SaveVideoToLocationCallBack {
    public final LorbeVikPlayActivity activity;

    public SaveVideoCallback(LorbeVikPlayActivity lorbeVikPlayActivity) {
        this.activity = lorbeVikPlayActivity;
    }

    @Override
    public void onSaveResult(int i, String str) {
        this.activity.hideLoading();
        if (i == 1) {
            AppContext.getCurrentActivity().runOnUiThread(new SaveSuccessToast());
            return;
        }
        AppContext.getCurrentActivity().runOnUiThread(new SaveFailToast());
        // The message goes through NetworkUtils.encode before it is appended as a query-style
        // parameter after the code, for example &code=0&msg= followed by the encoded text.
        UserManage.reportLogWithParam(AppContext.context, "saveFail", "&code=" + i + "&msg=" + NetworkUtils.encode(str));
    }
}
