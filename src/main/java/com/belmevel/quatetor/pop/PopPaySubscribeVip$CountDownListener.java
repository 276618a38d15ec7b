/*
 * Count-down listener bound to one PopPaySubscribeVip: each tick writes days, hours, minutes and
 * seconds into its countDownText through a formatted string resource, and finishing dismisses the
 * popup; countDownText must already be bound.
 */
package com.belmevel.quatetor.pop;

import android.app.Activity;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.utils.CountDownManager;

public final class PopPaySubscribeVip$CountDownListener implements CountDownManager.CountDownListener {

    public final PopPaySubscribeVip vip;
    public final Activity activity;

    public PopPaySubscribeVip$CountDownListener(PopPaySubscribeVip vip, Activity activity) {
        this.vip = vip;
        this.activity = activity;
    }

    @Override
    public void onTick(String d, String h, String m, String s) {
        vip.countDownText.setText(activity.getString(R.string.quatetor_promotion_count_down, d, h, m, s));
    }

    @Override
    public void onFinish() {
        vip.dismiss();
    }
}
