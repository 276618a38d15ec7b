/*
 * Handles the JSON string answer to a dance submit from the upload page. An empty string gives a
 * no-network toast, and code 1 opens the dance history and finishes the page. Any other reply
 * shows its msg if there is one and is reported.
 */
package observers;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.libpicdance.ui.AiZaltaRelUploadActivity;

import app.json.JsonObjectWrapper;
import app.json.JsonParser;
import app.lorrotor.HomeTab;

/** Dance submit reply on the upload page: code 1 opens the dance history and closes the page. */
public final class UploadResultObserver implements Observer<String> {
    public final AiZaltaRelUploadActivity activity;

    public UploadResultObserver(AiZaltaRelUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(String json) {
        // Hidden before any check, so every path, early returns included, clears the loading view.
        activity.hideLoading();
        if (TextUtils.isEmpty(json)) {
            Toast.makeText(activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObjectWrapper obj = JsonParser.parse(json);
        Integer code = obj.getInteger("code");
        // The code key may be absent, so the null check has to come before unboxing.
        if (code != null && code == 1) {
            ActionRouter.getInstance().openHistory(HomeTab.AI_PIC_DANCE.id);
            activity.finish();
            return;
        }
        String msg = obj.getString("msg");
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
        // Runs for every parsed reply that is not code 1. A missing code is written as &code=null.
        UserManage.reportRequestErrorWithExtra("danceStyleConfig", msg, "&code=" + code);
    }
}
