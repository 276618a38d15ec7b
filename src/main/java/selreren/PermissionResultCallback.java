/*
 * Receives the outcome of the album permission request and ignores the returned map, reading the
 * current album state instead. States 1 and 2 re-enter pickImage, which then opens the in-app
 * picker. State 3 sets the denied flag, so the next pickImage call sends the user to system
 * settings.
 */
package selreren;

import androidx.activity.result.ActivityResultCallback;

import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.SpConfig;

/**
 * 相册读取权限申请结果回调。
 *
 * <p>权限状态为 1 或 2 时调用 {@link AiSelreRenFragment#pickImage()}，
 * 状态为 3 时记录权限被拒绝。
 */
public final class PermissionResultCallback implements ActivityResultCallback {
    public final AiSelreRenFragment fragment;

    public PermissionResultCallback(AiSelreRenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object o) {
        int permState = PermissionUtils.getAlbumPermissionState(fragment.activity);
        if (permState == 1 || permState == 2) {
            fragment.pickImage();
            return;
        }
        // Any other state value is ignored, with no flag set and no picker opened.
        if (permState == 3) {
            SpConfig.markStorePermissionDenied();
            return;
        }
    }
}
