package com.belmevel.quatetor.ui.fragments;

import razerdp.basepopup.BasePopupWindow;

/**
 * Drops the fragment's reference to the picture details popup once it is dismissed.
 */
public final class PopupDismissListener3 extends BasePopupWindow.OnDismissListener {
    public final AiDrawingFragment fragment;

    public PopupDismissListener3(AiDrawingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss() {
        fragment.pictureDetailsPopup = null;
    }
}
