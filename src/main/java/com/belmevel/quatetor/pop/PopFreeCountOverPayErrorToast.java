package com.belmevel.quatetor.pop;

import android.text.TextUtils;
import android.widget.Toast;

/** Shows the goods request's failure message, or a default one when it is empty. */
public final class PopFreeCountOverPayErrorToast implements Runnable {
    public final PopFreeCountOverPay a;
    public final String b;

    public PopFreeCountOverPayErrorToast(PopFreeCountOverPay a, String b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final void run() {
        Toast.makeText(a.context, TextUtils.isEmpty(b) ? "商品请求失败，请稍后重试" : b, Toast.LENGTH_SHORT).show();
    }
}
