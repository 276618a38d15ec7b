/*
 * Receives the result of saving a video to local storage, clears the play screen's loading state
 * and tells the user with a toast. Failures are also reported through UserManage with the code and
 * message.
 */
package app.ai.listeners;

import com.privatro.libaiperson.ui.DallaVoPlayActivity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.utils.NetworkUtils;

import app.core.AppContext;
import app.text.TextBuilder;

public final class SaveVideoCallback implements Contact.SaveVideoToLocationCallBack {
    public final DallaVoPlayActivity activity;

    public SaveVideoCallback(DallaVoPlayActivity dallaVoPlayActivity) {
        this.activity = dallaVoPlayActivity;
    }

    @Override // com.belmevel.baselib.net.Contact.SaveVideoToLocationCallBack
    public final void onSaveResult(int result, String message) {
        this.activity.hideLoading();
        if (result == 1) {
            // runOnUiThread moves the toast onto the main thread of the current activity, whatever
            // thread delivers the result.
            AppContext.getCurrentActivity().runOnUiThread(new SaveSuccessToast());
        } else {
            AppContext.getCurrentActivity().runOnUiThread(new SaveFailToast());
            // The parameter string is "&code=" plus the result plus "&msg=" plus the encoded
            // message; for example, result -1 gives "&code=-1&msg=" followed by the encoded text.
            UserManage.reportLogWithParam(AppContext.context, "saveFail", TextBuilder.begin("&code=", result, "&msg=").append(NetworkUtils.encode(message)).toString());
        }
    }
}
