/*
 * Popup that hosts QuateTorSubGiftAnimWidget and registers itself as the widget's animation-end
 * and pay-popup-dismiss listener. The constructor disables outside taps and back presses, and
 * onBackPressed() returns false, so the popup stays up until dismiss() is called. Showing it
 * starts the widget's gift animation, and dismissing it clears the shared pay popup flag.
 */
package com.belmevel.quatetor.pop;

import android.content.Context;
import android.view.View;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.widgets.QuateTorSubGiftAnimWidget;
import com.belmevel.baselib.utils.FuncUsePermHelper;

import razerdp.basepopup.BasePopupWindow;

/**
 * Full-screen popup that plays the subscription gift animation each time showPopupWindow() runs.
 */
public class PopSubGiftAnimation extends BasePopupWindow implements QuateTorSubGiftAnimWidget.OnGiftAnimEndListener, QuateTorSubGiftAnimWidget.OnSubPayPopDismissListener {

    public QuateTorSubGiftAnimWidget giftAnimWidget;

    public PopSubGiftAnimation(Context context) {
        super(context);
        setContentView(onCreateContentView());
        setBackgroundColor(context.getColor(R.color.color_000000));
        setOutSideDismiss(false);
        setBackPressEnable(false);
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_sub_raffle);
    }

    @Override
    public void onViewCreated(View contentView) {
        giftAnimWidget = contentView.findViewById(R.id.giftAnimWidget);
        // The popup registers itself for both widget events, so it receives both.
        giftAnimWidget.setOnGiftAnimEndListener(this);
        giftAnimWidget.setOnSubPayPopDismissListener(this);
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        // Starts only after the base class has shown the window, on the widget bound in
        // onViewCreated().
        giftAnimWidget.playGiftAnimation();
    }

    @Override
    public boolean onBackPressed() {
        // Returns false without calling dismiss(), in line with setBackPressEnable(false) in the
        // constructor.
        return false;
    }

    /**
     * Besides super.dismiss(), this clears FuncUsePermHelper.payPopupShowing, so code reading the flag
     * sees no pay popup showing after this.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        FuncUsePermHelper.payPopupShowing = false;
    }
}
