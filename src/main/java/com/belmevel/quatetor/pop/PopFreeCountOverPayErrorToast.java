package com.belmevel.quatetor.pop;

import android.text.TextUtils;
import android.widget.Toast;

/** Shows the goods request's failure message, or a default one when it is empty. */
public final class PopFreeCountOverPayErrorToast implements Runnable {
    public final PopFreeCountOverPay popup;
    public final String message;

    public PopFreeCountOverPayErrorToast(PopFreeCountOverPay popup, String message) {
        this.popup = popup;
        this.message = message;
    }

    @Override
    public final void run() {
        Toast.makeText(popup.context, TextUtils.isEmpty(message) ? "商品请求失败，请稍后重试" : message, Toast.LENGTH_SHORT).show();
    }
}
