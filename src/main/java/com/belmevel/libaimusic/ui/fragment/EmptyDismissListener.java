/*
 * Popup dismiss listener whose callback ignores the dismissal.
 */
package com.belmevel.libaimusic.ui.fragment;

import razerdp.basepopup.BasePopupWindow;

public final class EmptyDismissListener extends BasePopupWindow.OnDismissListener {
    @Override
    public void onDismiss() {

    }
}
