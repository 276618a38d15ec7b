/*
 * A shared LiveData observer in which type decides both how target is cast and how the result
 * string is handled. Type 0 serves an AiDrawingFragment: an empty result hides loading, and any
 * other result goes to submitPicEdit. Every other type treats target as a TransferVipActivity and
 * reads the result as the JSON reply to a VIP transfer. It then shows a toast for success, a
 * failure message or an unreadable reply.
 */
package com.belmevel.quatetor.ui.fragments;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.belmevel.quatetor.ui.SwitchActionRunnable;
import com.belmevel.baselib.ui.TransferVipActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResultObserver implements Observer {
    /**
     * This must match target's runtime class, or the cast fails: 0 expects AiDrawingFragment, and
     * any other value expects TransferVipActivity.
     */
    public final int type;
    public final Object target;


    public ResultObserver(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onChanged(Object result) {
        switch (type) {
            case 0:
                AiDrawingFragment fragment = (AiDrawingFragment) target;
                String resultStr = (String) result;
                // TextUtils.isEmpty treats null the same as "", so a null result also just hides
                // loading.
                if (TextUtils.isEmpty(resultStr)) {
                    fragment.hideLoading();
                    return;
                }
                fragment.submitPicEdit(resultStr);
                break;
            default:
                TransferVipActivity transferVipActivity = (TransferVipActivity) target;
                String s = (String) result;
                transferVipActivity.runOnUiThread(new SwitchActionRunnable(13, transferVipActivity));
                // The order number and input field are cleared before the reply is checked, so
                // they are reset on success and failure alike.
                transferVipActivity.orderNumber = "";
                ((android.widget.EditText) transferVipActivity.binding.contentView).setText("");
                // An empty reply is treated as a network problem.
                if (TextUtils.isEmpty(s)) {
                    Toast.makeText(transferVipActivity, "请检查网络后重试!！", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // getInt throws JSONException when code is missing or not an int, which
                        // goes to the catch below. optString returns "" when msg is missing.
                        int code = jsonObject.getInt("code");
                        String msg = jsonObject.optString("msg");
                        // Example: {"code":1} closes the activity. {"code":0,"msg":""} shows the
                        // default failure text because msg is empty.
                        if (code == 1) {
                            Toast.makeText(transferVipActivity, "VIP已转移", Toast.LENGTH_SHORT).show();
                            transferVipActivity.finish();
                        } else {
                            Toast.makeText(transferVipActivity, TextUtils.isEmpty(msg) ? "VIP转移失败，请稍后重试！" : msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(transferVipActivity, "VIP转移失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }
}
