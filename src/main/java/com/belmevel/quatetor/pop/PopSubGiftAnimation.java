package com.belmevel.quatetor.pop;

import android.content.Context;
import android.view.View;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.widgets.QuateTorSubGiftAnimWidget;
import com.belmevel.baselib.utils.FuncUsePermHelper;

import razerdp.basepopup.BasePopupWindow;

/**
 * Full-screen popup that plays the subscription gift animation each time x() runs.
 */
public class PopSubGiftAnimation extends BasePopupWindow implements QuateTorSubGiftAnimWidget.OnGiftAnimEndListener, QuateTorSubGiftAnimWidget.OnSubPayPopDismissListener {

    public QuateTorSubGiftAnimWidget giftAnimWidget;

    public PopSubGiftAnimation(Context context) {
        super(context);
        u(context.getColor(R.color.color_000000));
        v(false);
        w(false);
    }

    @Override
    public View k() {
        return d(R.layout.dialog_sub_raffle);
    }

    @Override
    public void r(View contentView) {
        giftAnimWidget = contentView.findViewById(R.id.giftAnimWidget);
        giftAnimWidget.setOnGiftAnimEndListener(this);
        giftAnimWidget.setOnSubPayPopDismissListener(this);
    }

    @Override
    public void x() {
        super.x();
        giftAnimWidget.playGiftAnimation();
    }

    @Override
    public boolean i() {
        return false;
    }

    /**
     * Besides super.e(), this clears FuncUsePermHelper.payPopupShowing, so code reading the flag
     * sees no pay popup showing after this.
     */
    @Override
    public void e() {
        super.e();
        FuncUsePermHelper.payPopupShowing = false;
    }
}
