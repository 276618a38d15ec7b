package mosaic;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.belmevel.libaipicmosaic.PelviNorActivity;
import com.belmevel.quatetor.ui.ResultDispatchRunnable;

import org.json.JSONObject;

/**
 * Image audit answer for the mosaic screen: a passed image goes on to the smear screen (the same
 * step as the test image, ResultDispatchRunnable 13); a refused one shows the audit message.
 */
public final class UploadResultObserver implements Observer<JSONObject> {
    public final PelviNorActivity activity;

    public UploadResultObserver(PelviNorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(JSONObject result) {
        if (activity.loadingPop != null) {
            activity.loadingPop.dismiss();
        }
        if (result == null) {
            Toast.makeText(activity, "图片上传失败，请稍后重试", Toast.LENGTH_SHORT).show();
        } else if (result.optBoolean("success")) {
            activity.mainHandler.post(new ResultDispatchRunnable(activity, 13, activity.imagePath));
        } else {
            Toast.makeText(activity, result.optString("message"), Toast.LENGTH_SHORT).show();
        }
    }
}
