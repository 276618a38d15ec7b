package permission;

import androidx.activity.result.ActivityResultCallback;

import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.SpConfig;

import app.core.AppContext;

/** Storage permission answer: a refusal is remembered, so the next try goes to the settings page. */
public final class PermissionResultCallback implements ActivityResultCallback {

    @Override
    public void onActivityResult(Object result) {
        if (PermissionUtils.getPermissionState(AppContext.getCurrentActivity()) == 3) {
            SpConfig.markStorePermissionDenied();
        }
    }
}
