/*
 * Handles an upload response for SoundRecordActivity. An empty response shows a service error
 * toast. A JSON body with code 1 records the collection, plays the test audio through
 * LorbeVikTaskHelper and finishes the activity, and any other code shows the server's msg.
 */
package app.lorbevik.listener;

import android.text.TextUtils;
import android.widget.Toast;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.libaibless.ui.SoundRecordActivity;

import lorbevik.task.LorbeVikTaskHelper;

public class UploadResultTask implements Runnable {
    public final String response;
    public final SoundRecordActivity activity;

    public UploadResultTask(SoundRecordActivity soundRecordActivity, String str) {
        this.activity = soundRecordActivity;
        this.response = str;
    }

    @Override
    public void run() {
        String str;
        if (!TextUtils.isEmpty(this.response)) {
            com.alibaba.fastjson.JSONObject j = com.alibaba.fastjson.JSON.parseObject(this.response);
            // The code field must be present, because intValue is called on it directly.
            int intValue = j.getInteger("code").intValue();
            if (intValue != 1) {
                try {
                    str = j.getString("msg");
                } catch (Exception e) {
                    e.printStackTrace();
                    str = "上传失败，请稍后重试";
                }
                Toast.makeText(this.activity, str, Toast.LENGTH_SHORT).show();
                return;
            }
            UserManage.recordOppoCollect();
            LorbeVikTaskHelper.playTestAudio();
            this.activity.finish();
            return;
        }
        Toast.makeText(this.activity, "服务异常，请稍后重试", Toast.LENGTH_SHORT).show();
    }
}
