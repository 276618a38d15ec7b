package com.belmevel.quatetor.pop;

import android.content.Context;
import android.view.View;

import com.belmevel.quatetor.R;

import razerdp.basepopup.BasePopupWindow;

/** A small note under the VIP card's tips button that explains the points. */
public class PopVipPointsTips extends BasePopupWindow {

    public PopVipPointsTips(Context context) {
        super(context);
        setContentView(R.layout.pop_vip_points_tips);
        setBackgroundColor(0);
    }

    public void show(View anchor) {
        showPopupWindow(anchor);
    }
}
