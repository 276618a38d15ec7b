package app.guide;

import razerdp.basepopup.BasePopupWindow;

/** Dismiss listener of the test type popup; the chosen type goes on through its dismissCallback. */
public final class AiTypePopupCallback extends BasePopupWindow.OnDismissListener {
    @Override
    public void onDismiss() {
    }
}
