/*
 * Interprets the raw JSON reply of the upload commit request. An empty reply gives a network
 * toast. A non-1 code shows the server message and reports the error through UserManage. Code 1
 * refreshes the activity's frame list.
 */
package app.boardchange.callbacks;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.belmevel.quatetor.ui.boardchange.AiChangeBoardListActivityV2;
import com.belmevel.baselib.manager.UserManage;

import app.json.JsonObjectWrapper;
import app.json.JsonParser;
public final class UploadCommitObserver implements Observer {

    public final AiChangeBoardListActivityV2 activity;

    public UploadCommitObserver(AiChangeBoardListActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object json) {
        // Null and empty strings are both treated as a lost connection.
        if (TextUtils.isEmpty((String) json)) {
            Toast.makeText(this.activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            JsonObjectWrapper jsonObject = JsonParser.parse((String) json);
            Integer requestCode = jsonObject.getInteger("code");
            // The boxed code is unboxed for the comparison, so a reply without a code field cannot
            // reach either branch.
            if (requestCode != 1) {
                String msg = jsonObject.getString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(this.activity, msg, Toast.LENGTH_SHORT).show();
                }
                String name = "uploadCommit";
                // For example, code 0 yields the extra "&code=0".
                String extra = "&code=" + requestCode;
                // The error is reported even when msg is empty and no toast was shown.
                UserManage.reportRequestErrorWithExtra(name, msg, extra);
            } else {
                this.activity.refreshFrameList();
            }
        }
    }
}
