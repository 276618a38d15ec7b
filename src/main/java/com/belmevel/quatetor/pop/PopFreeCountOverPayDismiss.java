package com.belmevel.quatetor.pop;

/** Shrinker-made UI task group of PopFreeCountOverPay; case 0 closes the popup when no goods came. */
public final class PopFreeCountOverPayDismiss implements Runnable {
    public final int a;
    public final PopFreeCountOverPay b;

    public PopFreeCountOverPayDismiss(int a, PopFreeCountOverPay b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final void run() {
        if (a == 0) {
            b.dismiss();
        }
    }
}
