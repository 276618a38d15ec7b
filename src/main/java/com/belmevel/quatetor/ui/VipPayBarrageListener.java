package com.belmevel.quatetor.ui;

import com.belmevel.quatetor.widgets.QuateTorBarrageWidget;

/**
 * Holds the VipPayActivity so barrage widget callbacks can reach it.
 */
public final class VipPayBarrageListener implements QuateTorBarrageWidget.BarrageHost {

    public final VipPayActivity activity;

    public VipPayBarrageListener(VipPayActivity activity) {
        this.activity = activity;
    }
}
