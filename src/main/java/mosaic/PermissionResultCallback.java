/*
 * Re-reads the album permission state when the request answers and ignores the result object. With
 * access it restarts the upload; a refusal is stored.
 */
package mosaic;

import androidx.activity.result.ActivityResultCallback;

import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.libaipicmosaic.PelviNorActivity;

/** Album permission answer: with access the upload is tapped again; a refusal is remembered. */
public final class PermissionResultCallback implements ActivityResultCallback {

    public final PelviNorActivity activity;

    public PermissionResultCallback(PelviNorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object result) {
        int state = PermissionUtils.getAlbumPermissionState(activity);
        // States 1 and 2 both count as access. State 3 is stored as a refusal, and any other state
        // does nothing.
        if (state == 1 || state == 2) {
            // Re-runs the upload button's click handler as if the user had tapped it again.
            activity.uploadButton.performClick();
        } else if (state == 3) {
            SpConfig.markStorePermissionDenied();
        }
    }
}
