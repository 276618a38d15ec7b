/*
 * Handles the result of a multiple-permission request: when any requested permission came back
 * refused, a short toast is shown on the stored activity.
 */
package dispatch;

import android.app.Activity;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import java.util.Map;

/** Answer of a permission request: a refused permission is told to the user. */
public final class ContractResultHandler implements ActivityResultCallback<Map<String, Boolean>> {
    public final int kind;
    public final Activity activity;

    public ContractResultHandler(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Map<String, Boolean> granted) {
        // A single refusal among several grants is enough to show the toast; a null or all-granted
        // map shows nothing.
        if (granted != null && granted.containsValue(Boolean.FALSE)) {
            Toast.makeText(activity, "未获得相册权限，无法选择图片", Toast.LENGTH_SHORT).show();
        }
    }
}
