/*
 * Observes the play request's raw JSON response string. A null or empty string is treated as a
 * network failure and toasted, code 1 finishes AiZaltaRelPlayActivity with RESULT_OK, and any
 * other code shows the server's msg.
 */
package app.calrorix;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.belmevel.libpicdance.ui.AiZaltaRelPlayActivity;

public final class PlayResultObserver implements Observer {
    public final AiZaltaRelPlayActivity activity;

    public PlayResultObserver(AiZaltaRelPlayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        String str = (String) value;

        if (TextUtils.isEmpty(str)) {
            Toast.makeText(activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            app.json.JsonObjectWrapper jsonObject = app.json.JsonParser.parseObject(str); // 转为JSON对象
            // Only exactly 1 counts as success; for example, code 0 or 2 falls through to the msg
            // branch.
            if (jsonObject.getInteger("code").intValue() == 1) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                String prompt = jsonObject.getString("msg");
                // A missing or empty msg means a non-1 response gives no feedback at all.
                if (!TextUtils.isEmpty(prompt)) { // 如果存在提示
                    Toast.makeText(activity, prompt, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
