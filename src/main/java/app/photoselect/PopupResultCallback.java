/*
 * Runs after a permission request returns. It calls e() on the activity's permissionPopup when
 * that popup exists and is showing, then reloads media with loadAllMedia when loadAll is set and
 * with loadMediaData otherwise.
 */
package app.photoselect;

import androidx.activity.result.ActivityResultCallback;

import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

public final class PopupResultCallback implements ActivityResultCallback {
    public final PhotoSelectActivity fragment;

    public PopupResultCallback(PhotoSelectActivity photoSelectActivity) {
        this.fragment = photoSelectActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        Map<String, Boolean> map = (Map) obj;
        BasePopupWindow navigation = this.fragment.permissionPopup;
        // The null check covers a popup that was never created, and isShowing keeps e() from being
        // called on a popup that is not displayed.
        if (navigation != null && navigation.isShowing()) {
            this.fragment.permissionPopup.e();
        }
        PhotoSelectActivity fragment = this.fragment;
        if (fragment.loadAll) {
            fragment.loadAllMedia();
        } else {
            fragment.loadMediaData();
        }
    }
}
