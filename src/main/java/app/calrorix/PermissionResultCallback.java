/*
 * Runs after a permission request returns. It ignores the result object and re-reads the
 * permission state from PermissionUtils to decide the next step.
 */
package app.calrorix;

import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.libpicdance.ui.AiZaltaRelMakeActivity;

import androidx.activity.result.ActivityResultCallback;

public final class PermissionResultCallback implements ActivityResultCallback {
    public final AiZaltaRelMakeActivity activity;

    public PermissionResultCallback(AiZaltaRelMakeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object result) {
        // State 3 records the storage denial in SpConfig, states 1 and 2 both open the album
        // picker, and any other state does nothing.
        switch (PermissionUtils.checkPermissionState(activity)) {
            case  3:
                SpConfig.markStorePermissionDenied();
                break;

            case  1:
            case  2:
                activity.pickPictureFromAlbum();
                break;

            default:
                break;
        }
    }
}
