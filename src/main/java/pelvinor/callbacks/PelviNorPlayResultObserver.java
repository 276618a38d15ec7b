/*
 * Reacts to the raw JSON reply of the play page's task request. An empty reply is reported as a
 * network problem. Code 1 sets RESULT_OK and closes the activity. Any other code shows the server
 * message, if there is one.
 */
package pelvinor.callbacks;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.belmevel.libaipicmosaic.ui.PelviNorPlayActivity;

/**
 * 任务接口返回结果的观察者
 */
public final class PelviNorPlayResultObserver implements Observer {
    public final PelviNorPlayActivity playActivity;

    public PelviNorPlayResultObserver(PelviNorPlayActivity pelviNorPlayActivity) {
        this.playActivity = pelviNorPlayActivity;
    }

    @Override
    public void onChanged(Object o) {
        // 接口获取来的数据
        String resultStr = (String) o;
        Activity activity = playActivity;
        if (TextUtils.isEmpty(resultStr)) {
            Toast.makeText(activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            // Parsing happens only for non-empty text, and the reply is expected to be a JSON
            // object with code and msg fields.
            app.json.JsonObjectWrapper result = app.json.JsonParser.parse(resultStr);
            int status = result.getIntValue("code");
            // 使用接口返回值判断创建是否成功，status == 1 代表成功
            if (status == 1) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                String errorMessage = result.getString("msg");
                // An empty or missing msg leaves the failure silent.
                if (!TextUtils.isEmpty(errorMessage)) Toast.makeText(activity, errorMessage,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
