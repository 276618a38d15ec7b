/*
 * Receives the picture picker's result for AiZaltaRelMakeActivity. When a LocalPictureVideoResult
 * comes back, it stores the result and its restore file path on the activity and displays that
 * picture.
 */
package app.calrorix;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.belmevel.baselib.entities.LocalPictureVideoResult;
import com.belmevel.libpicdance.ui.AiZaltaRelMakeActivity;

public final class PictureResultCallback implements ActivityResultCallback {
    public final AiZaltaRelMakeActivity activity;

    public PictureResultCallback(AiZaltaRelMakeActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        // Any result code other than RESULT_OK is dropped silently, with no toast.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            Intent data = activityResult.getData();
            if (data == null) { // 如果返回数据为空
                Toast.makeText(activity, "无法获取图片路径", Toast.LENGTH_SHORT).show();
            } else {
                // restoreResult is overwritten even when the extra is missing, so it becomes null
                // while picturePath keeps its previous value and nothing new is shown.
                activity.restoreResult = (LocalPictureVideoResult) data.getParcelableExtra("KEY_BUNDLE_DATA");
                if (activity.restoreResult != null) { // 如果返回Url存在
                    activity.picturePath = activity.restoreResult.getRestoreFilePath();
                    activity.showPicture(activity.picturePath);
                }
            }
        }
    }
}
