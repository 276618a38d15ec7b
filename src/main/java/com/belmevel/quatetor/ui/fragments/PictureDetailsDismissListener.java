/*
 * Clears AiDrawingFragment's picture details popup reference when that popup is dismissed, so a
 * null field means no such popup is open.
 */
package com.belmevel.quatetor.ui.fragments;

import razerdp.basepopup.BasePopupWindow;

public final class PictureDetailsDismissListener extends BasePopupWindow.OnDismissListener {
    public final AiDrawingFragment fragment;

    public PictureDetailsDismissListener(AiDrawingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss() {
        fragment.pictureDetailsPopup = null;
    }
}
