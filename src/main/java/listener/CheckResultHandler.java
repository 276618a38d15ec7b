package listener;

import android.content.Intent;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.belmevel.baselib.net.HttpMsgConstant;
import com.belmevel.baselib.net.HttpResult;
import com.belmevel.libaibless.entities.LorbeVikCharUploadResultEntity;
import com.belmevel.libaibless.ui.AiMpCharacterManageActivity;
import com.belmevel.libaibless.ui.AiMpCreateCharacterActivity;

/**
 * Reply of a figure upload: on success the figure list opens (where its face check is followed)
 * and this page closes; otherwise the message is shown.
 */
public final class CheckResultHandler implements Observer<HttpResult<LorbeVikCharUploadResultEntity>> {
    public final AiMpCreateCharacterActivity activity;

    public CheckResultHandler(AiMpCreateCharacterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(HttpResult<LorbeVikCharUploadResultEntity> result) {
        activity.hideLoading();
        if (result == null) {
            Toast.makeText(activity, HttpMsgConstant.NetworkError.msg, Toast.LENGTH_SHORT).show();
        } else if (result.code == 1) {
            activity.startActivity(new Intent(activity, AiMpCharacterManageActivity.class));
            activity.finish();
        } else {
            Toast.makeText(activity, result.msg, Toast.LENGTH_SHORT).show();
        }
    }
}
