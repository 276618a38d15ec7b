/*
 * Handles the save response string for the play activity. An empty response shows a network error
 * toast. A JSON body with code 1 ends the activity with RESULT_OK, and any other code shows the
 * server's msg when it is not empty.
 */
package app.lorbevik.listener;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.belmevel.libaibless.ui.LorbeVikPlayActivity;

public final class SaveDoneObserver implements Observer {
    public final LorbeVikPlayActivity activity;

    public SaveDoneObserver(LorbeVikPlayActivity lorbeVikPlayActivity) {
        this.activity = lorbeVikPlayActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        String str = (String) obj;
        LorbeVikPlayActivity lorbeVikPlayActivity = this.activity;
        if (TextUtils.isEmpty(str)) {
            Toast.makeText(lorbeVikPlayActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        // The body is parsed as a JSON object, and its code field must be present because intValue
        // is called on it.
        app.json.JsonObjectWrapper p = app.json.JsonParser.parseObject(str);
        // Code 1 is the only success value.
        if (p.getInteger("code").intValue() == 1) {
            lorbeVikPlayActivity.setResult(Activity.RESULT_OK);
            lorbeVikPlayActivity.finish();
            return;
        }
        String r = p.getString("msg");
        // A missing or empty msg ends the handling with no toast.
        if (TextUtils.isEmpty(r)) {
            return;
        }
        Toast.makeText(lorbeVikPlayActivity, r, Toast.LENGTH_SHORT).show();
    }
}
