package app.guide;

import razerdp.basepopup.BasePopupWindow;

/* Dismiss listener that does nothing when the popup closes. */
public final class PopupDismissListener extends BasePopupWindow.OnDismissListener {
    @Override
    public final void onDismiss() {
    }
}
