/*
 * Decides from the permission state read afresh after the request returns, not from the result
 * object passed in.
 */
package app.aipic;

import androidx.activity.result.ActivityResultCallback;

import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.SpConfig;
import com.privatro.libaipicsing.widgets.CalnoVikModeUploadWidget;

/** Media permission answer: with access the upload area is tapped again; a refusal is remembered. */
public final class PermissionResultCallback implements ActivityResultCallback {

    public final CalnoVikModeUploadWidget widget;

    public PermissionResultCallback(CalnoVikModeUploadWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onActivityResult(Object result) {
        int state = PermissionUtils.getPermissionState(widget.getContext());
        // States 1 and 2 both count as access; performClick repeats the tap so the upload flow
        // resumes without the user tapping again.
        if (state == 1 || state == 2) {
            widget.uploadBackground.performClick();
        } else if (state == 3) {
            SpConfig.markStorePermissionDenied();
        }
    }
}
