/*
 * Handles a permission request result for the picture picker. It dismisses the reminder popup if
 * it is showing, then loads pictures when PermissionUtils reports state 1, 2 or 3; any other state
 * does nothing further.
 */
package app.task;

import androidx.activity.result.ActivityResultCallback;

import com.belmevel.baselib.ui.SelectPictureActivity;
import com.belmevel.baselib.utils.PermissionUtils;

import razerdp.basepopup.BasePopupWindow;

public final class SelectPictureResultCallback implements ActivityResultCallback {
    public final SelectPictureActivity activity;

    public SelectPictureResultCallback(SelectPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object map) {
        BasePopupWindow basePopupWindow = activity.reminderPopup;
        if (basePopupWindow != null && basePopupWindow.isShowing()) {
            activity.reminderPopup.dismiss();
        }
        int checkPermissionState = PermissionUtils.getPermissionState(activity);
        // States 1, 2 and 3 each take the same path to loadPictures.
        if (checkPermissionState == 1) {
            activity.loadPictures();
        } else if (checkPermissionState == 2) {
            activity.loadPictures();
        } else if (checkPermissionState == 3) {
            activity.loadPictures();
        }
    }
}
