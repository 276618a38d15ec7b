/*
 * Handles a submit response given as a JSON string. An empty string means no network connection,
 * and a toast says so. Otherwise code 1 sets RESULT_OK and finishes the activity, and any other
 * code toasts the server's msg when it is not empty.
 */
package app.calnovik.callbacks;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.privatro.libaipicsing.ui.CalnoVikPlayActivity;

import app.json.JsonObjectWrapper;
import app.json.JsonParser;
public final class SubmitResultObserver implements Observer {
    public final CalnoVikPlayActivity activity;

    public SubmitResultObserver(CalnoVikPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        String str = (String) obj;
        Activity activity = this.activity;
        int i = CalnoVikPlayActivity.DEFAULT_VALUE;
        if (TextUtils.isEmpty(str)) {
            Toast.makeText(activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObjectWrapper json = JsonParser.parse(str);
        // Example: {"code":1} finishes with RESULT_OK, while {"code":0,"msg":""} shows nothing and
        // keeps the activity open.
        if (json.getInteger("code").intValue() == 1) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            String msg = json.getString("msg");
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
