/*
 * Dismiss callback for the subscription pay popup. When the popup closes, it clears the global
 * payPopupShowing flag and dismisses the widget's stored listener, which is cast to a
 * PopSubGiftAnimation.
 */
package com.belmevel.quatetor.widgets;

import com.belmevel.quatetor.pop.PopSubGiftAnimation;
import com.belmevel.baselib.utils.FuncUsePermHelper;

import razerdp.basepopup.BasePopupWindow;

public final class PopupDismissListener extends BasePopupWindow.OnDismissListener {
    public final QuateTorSubGiftAnimWidget widget;

    public PopupDismissListener(QuateTorSubGiftAnimWidget widget) {
        super();
        this.widget = widget;
    }

    @Override
    public final void onDismiss() {
        QuateTorSubGiftAnimWidget.OnSubPayPopDismissListener listener = widget.subPayPopDismissListener;
        // With no listener set, the flag is left unchanged.
        if (listener != null) {
            PopSubGiftAnimation animation = (PopSubGiftAnimation) listener;
            FuncUsePermHelper.payPopupShowing = false;
            animation.dismiss();
        }
    }
}
