/*
 * Countdown listener that ties a PopPaySubscribeVipTestB popup to an Activity: each tick rewrites
 * the popup's protocol text from a string resource filled with the four tick values, and finishing
 * the countdown dismisses the popup.
 */
package com.belmevel.quatetor.pop;

import android.app.Activity;

import com.belmevel.quatetor.R;

import com.belmevel.baselib.utils.CountDownManager;

public final class PaySubscribeCallback implements CountDownManager.CountDownListener {

    /**
     * Used only to resolve the formatted protocol string on each tick.
     */
    public final Activity activity;
    public final PopPaySubscribeVipTestB popup;

    public PaySubscribeCallback(PopPaySubscribeVipTestB popup, Activity activity) {
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        popup.dismiss();
    }

    @Override
    public final void onTick(String first, String second, String third, String fourth) {
        //构建协议文字,填入协议
        popup.protocolText.setText(activity.getString(R.string.string_subscribe_ninety_nine_protocol, first, second, third, fourth));
    }
}
