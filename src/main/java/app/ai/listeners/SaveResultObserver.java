/*
 * Handles the JSON reply to a save request for the play screen: an empty reply means no
 * connection, code 1 means success, and anything else shows the server's message.
 */
package app.ai.listeners;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.privatro.libaiperson.ui.DallaVoPlayActivity;

import java.util.Objects;

import app.json.JsonObjectWrapper;
import app.json.JsonParser;
public final class SaveResultObserver implements Observer {
    public final DallaVoPlayActivity activity;

    public SaveResultObserver(DallaVoPlayActivity dallaVoPlayActivity) {
        this.activity = dallaVoPlayActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        String str = (String) obj;
        DallaVoPlayActivity dallaVoPlayActivity = this.activity;
        int flag = DallaVoPlayActivity.ZERO_VALUE;
        Objects.requireNonNull(dallaVoPlayActivity);
        // Null and empty both count as no reply and only show the network toast.
        if (TextUtils.isEmpty(str)) {
            Toast.makeText(dallaVoPlayActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObjectWrapper response = JsonParser.parse(str);
        // Success returns RESULT_OK to the calling screen and closes this one; for example
        // {"code":1} finishes the activity, while {"code":0,"msg":"..."} falls through to the
        // message toast.
        if (response.getInteger("code").intValue() == 1) {
            dallaVoPlayActivity.setResult(Activity.RESULT_OK);
            dallaVoPlayActivity.finish();
            return;
        }
        String message = response.getString("msg");
        // An empty or absent msg shows nothing, so a failure without a message is silent.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(dallaVoPlayActivity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
