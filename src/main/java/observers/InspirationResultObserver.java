/*
 * Handles the JSON string answer to a dance submit from the inspiration page. An empty string
 * gives a no-network toast, and code 1 moves on to the activity's confirmed step. Otherwise msg
 * picks between the remind popup for the busy text and a plain toast, and the reply is reported.
 */
package observers;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.libpicdance.pop.PopZaltaRelMakingRemind;
import com.belmevel.libpicdance.ui.AiZaltaRelUploadInspirationActivity;

import app.json.JsonObjectWrapper;
import app.json.JsonParser;

/** Dance submit reply on the inspiration page: code 1 opens the history, a busy reply the remind popup. */
public final class InspirationResultObserver implements Observer<String> {
    public final AiZaltaRelUploadInspirationActivity activity;

    public InspirationResultObserver(AiZaltaRelUploadInspirationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(String json) {
        if (TextUtils.isEmpty(json)) {
            Toast.makeText(activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObjectWrapper obj = JsonParser.parse(json);
        Integer code = obj.getInteger("code");
        // The code is boxed and may be missing, so it is null-checked before it is unboxed.
        if (code != null && code == 1) {
            activity.onRemindConfirmed();
            return;
        }
        String msg = obj.getString("msg");
        if ("有跳舞的视频在运行或排队中,请稍后重试".equals(msg)) {
            // The popup is built once and kept on the activity, so later busy replies reuse it.
            if (activity.remindPopup == null) {
                activity.remindPopup = new PopZaltaRelMakingRemind(activity);
            }
            activity.remindPopup.remindListener = activity;
            activity.remindPopup.showPopupWindow();
        } else if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
        // Runs for every parsed reply other than code 1, even when msg is empty. A missing code is
        // written as &code=null.
        UserManage.reportRequestErrorWithExtra("danceStyleConfig", msg, "&code=" + code);
    }
}
