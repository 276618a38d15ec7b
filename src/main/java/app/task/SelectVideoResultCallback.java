/*
 * Handles a permission request result for the video picker. It closes tipPop, then asks the
 * activity to load pictures when the permission state is 1, 2 or 3.
 */
package app.task;

import androidx.activity.result.ActivityResultCallback;

import com.belmevel.baselib.ui.SelectVideoActivity;
import com.belmevel.baselib.utils.PermissionUtils;

import razerdp.basepopup.BasePopupWindow;

public final class SelectVideoResultCallback implements ActivityResultCallback {
    public final SelectVideoActivity activity;

    public SelectVideoResultCallback(SelectVideoActivity selectVideoActivity) {
        this.activity = selectVideoActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        SelectVideoActivity selectVideoActivity = this.activity;
        // Dismisses the reminder popup only when it exists and is showing.
        BasePopupWindow basePopupWindow = selectVideoActivity.tipPop;
        if (basePopupWindow != null && basePopupWindow.isShowing()) {
            this.activity.tipPop.dismiss();
        }
        // The callback argument is ignored, and the state is read again from PermissionUtils.
        int permissionState = PermissionUtils.getPermissionState(this.activity);
        // States 1, 2 and 3 each call loadPictures; any other value skips loading entirely.
        if (permissionState == 1) {
            selectVideoActivity.loadPictures();
        } else if (permissionState == 2) {
            selectVideoActivity.loadPictures();
        } else if (permissionState == 3) {
            selectVideoActivity.loadPictures();
        }
    }
}
