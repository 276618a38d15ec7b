package com.belmevel.quatetor.ui;

import android.app.Activity;

import com.belmevel.quatetor.widgets.QuateTorBarrageWidget;

/**
 * Holds the pay page (VipPayActivity, VipPayActivityV2, VipPayActivityV2TestA) so barrage widget
 * callbacks can reach it.
 */
public final class VipPayBarrageListener implements QuateTorBarrageWidget.BarrageHost {

    public final Activity activity;

    public VipPayBarrageListener(Activity activity) {
        this.activity = activity;
    }
}
